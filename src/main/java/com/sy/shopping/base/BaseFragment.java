/*
 * Fragment counterpart of BaseActivity. The first onCreateView reads the same annotation to
 * inflate the layout, register with EventBus and create the presenter. The inflated view is cached
 * and reused on later onCreateView calls after being detached from its old parent. ButterKnife
 * binds to it on every call. onViewCreated adjusts the status bar and then calls initView.
 * onDestroy unregisters, detaches the presenter, unbinds and closes the loading dialog. The
 * loading, toast, error, intent and login helpers match BaseActivity's.
 */
package com.sy.shopping.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sy.shopping.App;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.base.utils.PreferenceUtil;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.utils.showLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    public P presenter;
    protected Unbinder unbinder;
    /**
     * Kept for the fragment's whole life, so a recreated view reuses the same widgets and their
     * state.
     */
    private View mView;
    private int mContentViewId;
    private boolean mIsOpenEventBus = false;
    public Context context;
    /**
     * Captured in onCreate and copied into context when the view is first inflated.
     */
    Activity mActivity;

    /**
     * Called from onViewCreated after binding, so bound views are ready.
     */
    protected abstract void initView();

    protected String getUid() {
        return App.getPreUtils().getString("userId", "");
    }
    protected String getCid() {
        return App.getPreUtils().getString("cid", "");
    }

    protected String getEid() {
        return App.getPreUtils().getString("eId", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Set at attach time so the helpers work before the first view is created.
        context = getActivity();
    }

    protected P createPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            //作用为告知开发人员（其他成员），当前类是一个界面
            if (getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
                ActivityFragmentInject mInject = getClass().getAnnotation(ActivityFragmentInject.class);
                mContentViewId = mInject.contentViewId();
                mIsOpenEventBus = mInject.isOpenEventBus();
                mView = inflater.inflate(mContentViewId, container, false);
                // Registration happens only on the first inflation, so recreating the view never
                // registers twice, and the single unregister in onDestroy matches it.
                if (mIsOpenEventBus) {
                    EventBus.getDefault().register(this);
                }
                context = mActivity;

                // As in BaseActivity, the default createPresenter returns the still-null field
                // unless overridden.
                presenter = createPresenter();

            } else {
                throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
            }
        } else {
            Log.d("2次加载", "   onCreateView------>root not null");
            // The cached view must leave its previous parent before it is returned, or adding it
            // to the new container throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Runs on every call, replacing unbinder; onDestroy unbinds only the latest binding.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArmsUtils.statuInScreen(getActivity());
        ArmsUtils.setLightStatusBar(getActivity());
        initView();
    }

    //消息机制
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    public void handleEvent(EventBean event) {

    }

    @Override
    public void onDestroy() {
        // Tied to onDestroy rather than onDestroyView, so the cached view, event registration and
        // presenter outlive view recreation.
        super.onDestroy();
        if (mIsOpenEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        closeLoadingDialog();
    }

    private showLoadingDialog dialog;

    private void closeLoadingDialog() {
        // One dialog per fragment; showLoadingDialog closes any open one first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        closeLoadingDialog();
        showLoadingDialog.Builder builder = new showLoadingDialog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }
    //开启吐司
    public void showToast(String s) {
        // An empty string shows nothing; context must have been set by onAttach.
        if (!("".equals(s))) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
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
        // msg takes priority over message; with both null only the dialog is hidden.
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
    private PreferenceUtil mPreferenceUtil;

    public PreferenceUtil getPreUtils() {
        // Built from context, so the first call must come after onAttach.
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new PreferenceUtil(context,
                    "suyingshopping_preference", Context.MODE_PRIVATE);
        }
        return mPreferenceUtil;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // Login is judged by a non-empty "token1" value.
        String userId = getPreUtils().getString("token1", "");
        if (!("".equals(userId))) {
            return true;
        } else {
            return false;
        }
    }
}
