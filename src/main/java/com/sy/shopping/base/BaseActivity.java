/*
 * Base for screens that wires each subclass from its ActivityFragmentInject annotation and gives
 * it shared helpers. onCreate reads the annotation to choose the layout and EventBus registration,
 * then sets the layout, asks the subclass for a presenter, pushes the activity onto ActiivtyStack,
 * binds views with ButterKnife and finally calls both initView hooks. onDestroy reverses these
 * steps. One loading dialog and toasts back BaseView's loading and error callbacks. The class also
 * offers intent and fragment helpers, dialogs and double-back exit, and keeps search history as
 * JSON lists in the shared preference file.
 */
package com.sy.shopping.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.base.utils.PreferenceUtil;
import com.sy.shopping.base.utils.permission.PermissionReq;
import com.sy.shopping.ui.ActiivtyStack;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.SearchKey;
import com.sy.shopping.utils.showLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Filled from createPresenter in onCreate; detached in onDestroy only when non-null.
     */
    public P presenter;
    protected Unbinder unbinder;
    /**
     * Set to this near the end of onCreate; toasts, the loading dialog and the startActivity
     * helpers need it non-null, so they should not run earlier.
     */
    public Context context;
    private int mContentViewId;
    /**
     * Taken from the annotation; onCreate and onDestroy both consult it so registration and
     * unregistration stay paired.
     */
    private boolean mIsOpenEventBus = false;

    protected String getUid() {
        // Read from App's store, which shares this class's preference file.
        return App.getPreUtils().getString("userId", "");
    }
    protected String getCid() {
        return App.getPreUtils().getString("cid", "");
    }

    protected String getEid() {
        return App.getPreUtils().getString("eId", "");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //作用为告知开发人员（其他成员），当前类是一个界面
        if (getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            ActivityFragmentInject mInject = getClass().getAnnotation(ActivityFragmentInject.class);
            mContentViewId = mInject.contentViewId();
            mIsOpenEventBus = mInject.isOpenEventBus();

        } else {
            throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
        }
        // The layout must be set before ButterKnife.bind, or bound views would not exist yet.
        setContentView(mContentViewId);
        // Runs before binding, so a presenter built here cannot rely on bound views during
        // construction.
        presenter = createPresenter();
        // Tracked in the stack until onDestroy pops it.
        ActiivtyStack.getScreenManager().pushActivity(this);
        if (mIsOpenEventBus) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this);
        context = this;
        ArmsUtils.statuInScreen(this);
        ArmsUtils.setLightStatusBar(this);
        // Runs last so subclasses see the layout, bound views, context and presenter; both hooks
        // run, and by default each attaches the same back listener, the second replacing the
        // first.
        initView();
        initView(savedInstanceState);
    }

    protected P createPresenter() {
        // Still null at this point in onCreate, so subclasses that need a presenter must override
        // this.
        return presenter;
    }


    //消息机制
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // EventBus delivers EventBean posts here on the main thread; null events never reach
        // handleEvent.
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * Empty by default; subclasses override it to react to posted events.
     */
    public void handleEvent(EventBean event) {

    }
    public void initView() {
            initBack();
    }
    public void initView(Bundle savedInstanceState) {
        initBack();
    }

    public void initBack() {
        View viewBack = findViewById(R.id.rl_back);
        // Layouts without an rl_back view are left alone; otherwise tapping it finishes the
        // activity.
        if (viewBack != null) {
            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
    @Override
    public Resources getResources() { //还原字体大小
        Resources res = super.getResources();
        // Every call applies a default Configuration, whose font scale is 1, so the system
        // font-size setting does not enlarge this screen's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void instantiateFrament(int id, Fragment fgm) {
        try {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(id, fgm);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initTitle(String title) {
        // The layout must contain a TextView with id title.
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(title);
    }

    public void setRightImage(int imgId) {
        // The layout must contain title_right_img; the image becomes visible when set.
        ImageView title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setImageResource(imgId);
        title_right_img.setVisibility(View.VISIBLE);
    }
    public void setRightText(String text) {
        // The layout must contain title_right_tv; it is made visible before the text is set.
        TextView rightText = (TextView) findViewById(R.id.title_right_tv);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }






    public void clearActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: EventBus under the same flag, presenter detach, view
        // unbinding, dialog close, then removal from ActiivtyStack.
        super.onDestroy();
        if (mIsOpenEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        closeLoadingDialog();
        ActiivtyStack.getScreenManager().popActivity(this);
    }

    //开启吐司
    public void showToast(String s) {
        // An empty string shows nothing; context must already be set.
        if (!("".equals(s))) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * At most one loading dialog per activity: showing a new one first closes the old one.
     */
    private showLoadingDialog dialog;

    private void closeLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        closeLoadingDialog();
        // The user can cancel it; hideLoading and onDestroy also close it.
        showLoadingDialog.Builder builder = new showLoadingDialog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void showError() {

    }

    @Override
    public void onErrorCode(BaseData model) {
        // Prefers msg over message; for example msg "x" with message "y" shows "x", and when both
        // are null only the dialog is hidden.
        hideLoading();
        if (model.getMsg() != null) {
            showToast(model.getMsg());
        } else if (model.getMessage() != null) {
            showToast(model.getMessage());
        }
    }

    public void startActivity(Class<? extends Activity> target, Bundle bundle) {
        // The two branches are exclusive on bundle; nothing starts when context or target is null.
        if (context != null && target != null && bundle != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, target);
            startActivity(intent);
        }
        if (context != null && target != null && bundle == null) {
            Intent intent = new Intent();
            intent.setClass(context, target);
            startActivity(intent);
        }
    }

    public void startActivityForResult(Class<?> target, int requestCode,
                                       Bundle bundle) {
        // Same null rules as startActivity; the result comes back through onActivityResult with
        // requestCode.
        if (context != null && target != null && bundle != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, target);
            startActivityForResult(intent, requestCode);
        }
        if (context != null && target != null && bundle == null) {
            Intent intent = new Intent();
            intent.setClass(context, target);
            startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityTask(Class<? extends Activity> target, Bundle bundle) {
        if (context != null && target != null && bundle != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, target);
            // An existing instance of target is brought forward instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//设置要启动的Activity若存在再启动时可以直接放到最前
            startActivity(intent);
        }
        if (context != null && target != null && bundle == null) {
            Intent intent = new Intent();
            intent.setClass(context, target);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    public void addFragment(Fragment fragment, int containerViewId,
                            String fragmentTag) {

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.add(containerViewId, fragment, fragmentTag);
        // Allowing state loss avoids an exception when committing after the state is saved, but
        // the change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();

    }

    public void removeFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 搜索页面专用
     */
    //将搜索消息保存
    public void addKeyToPre(String key, String value) {
        List<SearchKey> keys = addKeyFromPre(key);
        if (keys != null) {
            SearchKey key1 = new SearchKey();
            key1.setKey(value);
            keys.add(key1);
            Gson gson = new Gson();
            String jsonObject = gson.toJson(quchong(keys));
            getPreUtils().put(key, jsonObject);
        }
    }

    public List<SearchKey> addKeyFromPre(String key) {
        List<SearchKey> list_history = new ArrayList<SearchKey>();
        // A missing key yields "[]", hence an empty list; malformed JSON leaves the empty list
        // from above; stored text that parses to null returns null.
        String mjson = getPreUtils().getString(key, "[]");
        //由于我们最初赋值的时候是字符串 而且里面嵌套了json所以需要先把该string 转换为 json对象
        try {
            list_history = new Gson().fromJson(mjson,
                    new TypeToken<List<SearchKey>>() {
                    }.getType());
        } catch (Exception e) {

        }
        return list_history;
    }

    //去掉重复数据
    public List<SearchKey> quchong(List<SearchKey> data) {
        List<SearchKey> history = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < history.size(); j++) {
                if (data.get(i).getKey().equals(history.get(j).getKey())) {
                    history.remove(j);
                    break;
                }
            }
            history.add(data.get(i));
        }
        // Removes from the front while more than 20 entries remain; for example 21 entries lose
        // the oldest and leave 20.
        for (int i = 0; i < history.size(); i++) {
            //只取最近的20条数据
            if (history.size() > 20) {
                history.remove(0);
            }
        }
        return history;
    }

    /**
     * Returns newest-first with at most 20 entries; stored [a, b, c] gives [c, b, a].
     */
    public List<SearchKey> getKeyFromPre(String key) {
        List<SearchKey> list_history = new ArrayList<SearchKey>();
        List<SearchKey> data = new ArrayList<>();
        String mjson = getPreUtils().getString(key, "[]");
        try {
            list_history = new Gson().fromJson(mjson,
                    new TypeToken<List<SearchKey>>() {
                    }.getType());
            // If the stored text parses to null, size() throws; the catch below swallows it and an
            // empty list is returned.
            Log.i(key, list_history.size() + "");
            for (int i = list_history.size() - 1; i >= 0; i--) {
                data.add(list_history.get(i));
                if (data.size() >= 20) {
                    return data;
                }
            }
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Per-activity store on the same file name as App's, so both read the same keys.
     */
    private PreferenceUtil mPreferenceUtil;

    public PreferenceUtil getPreUtils() {
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new PreferenceUtil(BaseActivity.this,
                    "suyingshopping_preference", Context.MODE_PRIVATE);
        }
        return mPreferenceUtil;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // Login is judged by a non-empty "token1" value, not by the user id.
        String userId = getPreUtils().getString("token1", "");
        if (!("".equals(userId))) {
            return true;
        } else {
            return false;
        }
    }


    public void showDialog(String msg, DialogInterface.OnClickListener listener) {
        // Uses the default title "提示" and lets the user cancel.
        showDialog("提示", msg, true, listener);
    }

    public void showDialog(String msg) {
        showDialog("提示", msg, true, null);
    }

    /**
     * 通用对话框
     */
    public void showDialog(String title, String msg, boolean cancel,
                           DialogInterface.OnClickListener listener) {
        // An empty message shows no dialog. The negative button only dismisses it; the positive
        // one calls listener, or only dismisses when listener is null.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);

        if (!TextUtils.isEmpty(title))
            alterDialog.setTitle(title);
        alterDialog.setMessage(msg);
        alterDialog.setCancelable(cancel);
        alterDialog.setNegativeButton("取消", null);
        alterDialog.setPositiveButton("确定", listener);
        alterDialog.show();
    }

    /**
     * Static, so the timing is shared across all activities; starting at 0 makes the first press
     * always show the toast.
     */
    private static long lastTimeStamp = 0;

    //实现再按一次退出
    public void exitApplication(Activity context) {
        // A second press within 1350 ms finishes context. The timestamp updates on every press, so
        // presses at 0 and 1000 ms finish, while presses at 0 and 2000 ms toast again with 2000 as
        // the new reference.
        long currentTimeStamp = System.currentTimeMillis();
        if (currentTimeStamp - lastTimeStamp > 1350) {
            showToast("再按一次退出程序");
        } else {
            context.finish();
        }
        lastTimeStamp = currentTimeStamp;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to PermissionReq after the framework sees them.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
