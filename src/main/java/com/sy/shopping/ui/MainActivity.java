/*
 * Hosts the app's five-tab main screen and its self-update flow. Tab clicks arrive in onMenuClick,
 * which requires a login for the last three tabs and passes a tag to showFragment; showFragment
 * creates each fragment on first use, then in one transaction hides the others and shows it. At
 * start the presenter is asked for the latest version, and checkUpdate answers with a dialog. The
 * download runs once the storage permission is granted, its progress goes through mHandler to a
 * percent dialog, and at 100 percent downloadSuccess checks the install permission and intallApk
 * opens the package installer. isForce and tempStr, set in checkUpdate, carry the forced flag and
 * the file name to these later steps.
 */
package com.sy.shopping.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.config.Constant;
import com.sy.shopping.base.utils.SystemUtil;
import com.sy.shopping.base.utils.permission.PermissionReq;
import com.sy.shopping.base.utils.permission.PermissionResult;
import com.sy.shopping.base.utils.permission.Permissions;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Version;
import com.sy.shopping.ui.fragment.ClassifyFragment;
import com.sy.shopping.ui.fragment.HomeFragment;
import com.sy.shopping.ui.fragment.MyFragment;
import com.sy.shopping.ui.fragment.NewShoppingFragment;
import com.sy.shopping.ui.fragment.NewsFragment;
import com.sy.shopping.ui.presenter.MainPresenter;
import com.sy.shopping.ui.view.MainView;
import com.sy.shopping.utils.InstallUtils;
import com.sy.shopping.utils.act.ActForResultCallback;
import com.sy.shopping.utils.act.ActResultRequest;
import com.sy.shopping.utils.act.MNUpdateApkFileProvider;
import com.sy.shopping.utils.act.MNUtils;
import com.sy.shopping.utils.serice.DownloadListener;
import com.sy.shopping.utils.serice.FileDownloader;
import com.sy.shopping.widget.HomeMenuView;

import java.io.File;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_main, isOpenEventBus = true)
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, HomeMenuView.OnMenuClickLisenter, DownloadListener {

    @BindView(R.id.tab1)
    HomeMenuView tab1;
    @BindView(R.id.tab2)
    HomeMenuView tab2;
    @BindView(R.id.tab3)
    HomeMenuView tab3;
    @BindView(R.id.tab4)
    HomeMenuView tab4;
    @BindView(R.id.tab5)
    HomeMenuView tab5;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    /**
     * Tags under which each tab's fragment is added, and by which initFragment finds fragments the
     * FragmentManager kept across recreation; showFragment switches on the same strings.
     */
    private final static String TAG1 = "1";
    private final static String TAG2 = "2";
    private final static String TAG3 = "3";
    private final static String TAG4 = "4";
    private final static String TAG5 = "5";
    /**
     * Each stays null until its tab is first shown or a kept fragment is found, and
     * hideAllFragment skips the null ones.
     */
    private HomeFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private MyFragment myFragment;
    private NewsFragment newsFragment;
    private NewShoppingFragment shoppingFragment;

    /**
     * Forced-update flag from the latest Version. A non-zero value makes the update dialog
     * non-cancellable and, in startDownload, leaves the progress dialog without a cancel button.
     */
    private int isForce;
    @Override
    public void initView() {
        super.initView();
        initLisenter();
        initFragment();
        // initData builds progressDialog before the update check is sent, so a reply that leads on
        // to startDownload finds the dialog ready.
        initData();
        // The current version code is sent as a string, and the reply comes back through
        // checkUpdate.
        presenter.checkUpdate("1",App.getmInstance().getAppVersionCode()+"");
        // The device record is sent only on API 23 and later, and only after the login permission
        // set is granted; on denial or on older releases nothing is reported.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionReq.with(this).permissions(Permissions.PERMISSION_LOGIN).result(new PermissionResult() {
                @Override
                public void onGranted() {
                    String imEi = SystemUtil.getIMEI(context);
                    String devType = SystemUtil.getDeviceBrand()+" "+SystemUtil.getSystemModel();//设备型号
                    presenter.shoppingRecord(getUid(),"2",imEi,devType,App.getmInstance().getAppVersionName(),"2");

                }
                @Override
                public void onDenied() {
                }
            }).request();
        }
    }

    private void initLisenter() {
        tab1.setOnMenuClickLisenter(this);
        tab2.setOnMenuClickLisenter(this);
        tab3.setOnMenuClickLisenter(this);
        tab4.setOnMenuClickLisenter(this);
        tab5.setOnMenuClickLisenter(this);
    }


    /**
     * findFragmentByTag returns fragments the FragmentManager restored after the activity was
     * recreated, so they are reused instead of being added to the container a second time. Tabs
     * never shown stay null and are created on demand, and the home tab is shown first in every
     * case.
     */
    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(TAG1);
        classifyFragment = (ClassifyFragment) mFragmentManager.findFragmentByTag(TAG2);
        newsFragment = (NewsFragment) mFragmentManager.findFragmentByTag(TAG3);
        shoppingFragment = (NewShoppingFragment) mFragmentManager.findFragmentByTag(TAG4);
        myFragment = (MyFragment) mFragmentManager.findFragmentByTag(TAG5);
        showFragment(TAG1);
    }
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Only positions 2 and 3 do anything. Position 3 sends a logged-out user to LoginActivity, as
     * the third tab does, and any other value is ignored.
     */
    public void setFragment(int position) {
        if (position == 2) {
            showFragment(TAG2);
        } else if (position == 3) {
            if (isLogin()) {
                showFragment(TAG3);
            } else {
                startActivity(LoginActivity.class, null);
            }
        }
    }

    @Override
    public void onMenuClick(HomeMenuView view) {
        // Tabs 1 and 2 open for anyone, while tabs 3 to 5 need a login; a logged-out user gets the
        // login screen and the current tab stays selected. A click on the tab that is already
        // selected does nothing, so no needless transaction is committed.
        switch (view.getId()) {
            case R.id.tab1:
                if (!tab1.isSelected()) {
                    showFragment(TAG1);
                }
                break;
            case R.id.tab2:
                if (!tab2.isSelected()) {
                    showFragment(TAG2);
                }
                break;
            case R.id.tab3:
                if (isLogin()) {
                    if (!tab3.isSelected()) {
                        showFragment(TAG3);
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.tab4:
                if (isLogin()) {
                    if (!tab4.isSelected()) {
                        showFragment(TAG4);
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.tab5:
                if (isLogin()) {
                    if (!tab5.isSelected()) {
                        showFragment(TAG5);
                    }
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
        }
    }


    /**
     * Each case clears all five tab highlights before selecting one, so exactly one tab is marked.
     * The fragment is built and added only the first time it is shown and is reused after that,
     * and an unknown tag changes nothing.
     */
    private void showFragment(String index) {
        switch (index) {
            case TAG1:
                reSetTabStatus();
                tab1.setSelected(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    addFragment(homeFragment, R.id.fragment, TAG1);
                }
                showFragment(homeFragment);
                break;
            case TAG2:
                reSetTabStatus();
                tab2.setSelected(true);
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    addFragment(classifyFragment, R.id.fragment, TAG2);
                }
                showFragment(classifyFragment);
                break;
            case TAG3:
                reSetTabStatus();
                tab3.setSelected(true);
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    addFragment(newsFragment, R.id.fragment, TAG3);
                }
                showFragment(newsFragment);
                break;
            case TAG4:
                reSetTabStatus();
                tab4.setSelected(true);
                if (shoppingFragment == null) {
                    shoppingFragment = new NewShoppingFragment(false);
                    addFragment(shoppingFragment, R.id.fragment, TAG4);
                }
                showFragment(shoppingFragment);
                break;
            case TAG5:
                reSetTabStatus();
                tab5.setSelected(true);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    addFragment(myFragment, R.id.fragment, TAG5);
                }
                showFragment(myFragment);
                break;
        }
    }

    /**
     * Hiding every fragment and showing one in a single transaction leaves only one visible in
     * R.id.fragment. commitAllowingStateLoss does not throw when the activity state has already
     * been saved, though such a change can be lost on restore.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragment(ft);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Only fragments created so far are hidden. The target is hidden here too and shown again by
     * the caller in the same transaction.
     */
    public void hideAllFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }

        if (classifyFragment != null) {
            ft.hide(classifyFragment);
        }

        if (newsFragment != null) {
            ft.hide(newsFragment);
        }

        if (shoppingFragment != null) {
            ft.hide(shoppingFragment);
        }

        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }
    public void reSetTabStatus() {
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(false);
        tab4.setSelected(false);
        tab5.setSelected(false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is consumed here and handed to exitApplication, so the key never reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitApplication(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initData() {
        // The horizontal style with a maximum of 100 matches the percent values that mHandler
        // feeds it. Back and outside touches cannot close it, so it closes only through the cancel
        // button added in startDownload, on completion or on failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载更新");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    public void checkUpdate(BaseData<List<Version>> list) {
        // The method acts only on code 200 with a non-empty list and reads just the first Version;
        // any other reply is ignored without a message.
        if(list.getCode()==200&&list.getData()!=null&&list.getData().size()>0){
            Version item = list.getData().get(0);
            String url = item.getUrl();
            isForce = item.getIs_force();
            Log.i("is_force",isForce+"    "+item.getIs_force());
            if (!TextUtils.isEmpty(url)) {
                showUpdateDialog("发现新版本，立即更新?",url,isForce != 0);
                // The file name is the part after the last slash, so a url ending in
                // /files/shop.apk gives shop.apk. It is set right after the dialog opens, before
                // any click can start the download, and downloadSuccess uses it to rebuild the
                // saved file's path.
                tempStr = url.substring(url.lastIndexOf("/") + 1);
            }else {
                showToast("url为空不能更新");
            }
        }
    }

    public void showUpdateDialog(String msg, final String url, final boolean isForce) {
        try {
            AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
            alterDialog.setTitle("提示");
            alterDialog.setMessage(msg);
            // A forced update gets no cancel button and cannot be closed by back or an outside
            // touch, so the only choice left is to download.
            alterDialog.setCancelable(isForce ? false : true);
            if (!isForce) {
                alterDialog.setNegativeButton("取消", null);
            }
            alterDialog.setPositiveButton("确定", null);
            AlertDialog dialog = alterDialog.create();
            dialog.show();
            // The positive button exists only after show(), so its listener is set here. Replacing
            // the button's default click handling stops the automatic close, which is why dismiss
            // is called explicitly.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadNewVersion(url);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void downLoadNewVersion(final String url) {

        // Storage access is requested before each download. On denial only a toast appears, and
        // the update dialog is already closed.
        PermissionReq.with(this).permissions(Permissions.STORAGE).result(new PermissionResult() {
            @Override
            public void onGranted() {
                showToast("开始下载");
                startDownload(url);
            }
            @Override
            public void onDenied() {
                showToast("缺少读写权限，无法更新");
            }
        }).request();
    }

    private ProgressDialog progressDialog;
    private FileDownloader downloader;
    public void startDownload(final String url) {
        // The cancel button is attached only for an optional update; it closes the dialog and
        // drops the downloader's connection. Because startDownload can run more than once, the
        // same button is set again on each call.
        if(isForce==0){
            progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    if (downloader != null) {
                        downloader.conn.disconnect();
                    }
                }
            });
        }

        progressDialog.show();
        // A new FileDownloader is made for each call and kept in downloader so the cancel button
        // can reach its connection.
        downloader = new FileDownloader(MainActivity.this);
        downloader.download(url);
    }

    private final static int MSG_DOWNLOAD_SIZE = 1002;

    @Override
    public void onDownloadProgress(float loadSize) {
        Message message = Message.obtain();
        message.what = MSG_DOWNLOAD_SIZE;
        message.obj=loadSize;
        mHandler.sendMessage(message);
    }

    @Override
    public void onDownloadFailure() {
        // Runs on the download thread; a dialog the user cancelled is not reported again.
        runOnUiThread(() -> {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                showToast("下载失败");
            }
        });
    }
    private String tempStr;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_SIZE:
                    // progress arrives as a fraction; scale to percent for the dialog
                    double v = (float) msg.obj * 100;
                    Log.i("loadSize",v+"  ");
                    // A loadSize of 1.0 gives 100, which closes the dialog and starts the install.
                    // Any other value only moves the bar, so 0.42 gives about 42.0 and the bar
                    // shows 42.
                    if(v==100){
                        progressDialog.dismiss();
                        downloadSuccess();
                    }else{
                        progressDialog.setProgress((int) v);
                    }
                    break;
            }
        }
    };

    /**
     * Posted to the main looper, this checks whether unknown-source installs are allowed and, if
     * so, rebuilds the APK path from COMMON_CACHE_PATH, the download folder and tempStr, then
     * installs it. On denial a dialog offers the settings screen, a grant there takes the same
     * install path, and a refusal only shows a toast. Both install callbacks are empty, so the
     * outcome goes no further.
     */
    private void downloadSuccess() {
        Handler handler = new Handler(getMainLooper());
        handler.post(()->{
            InstallUtils.checkInstallPermission(MainActivity.this, new InstallUtils.InstallPermissionCallBack() {
                @Override
                public void onGranted() {
                    String uri = Constant.COMMON_CACHE_PATH+"/download/" + tempStr;
                    intallApk(uri, new InstallUtils.InstallCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
                }

                @Override
                public void onDenied() {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("必须授权才能安装APK，请设置允许安装")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InstallUtils.openInstallPermissionSetting(MainActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                        @Override
                                        public void onGranted() {
                                            String uri = Constant.COMMON_CACHE_PATH+"/download/" + tempStr;
                                            intallApk(uri, new InstallUtils.InstallCallBack() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail(Exception e) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onDenied() {
                                            Toast.makeText(context, "请您前往-手机设置 打开“允许安装未知应用权限”\n", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            });
        });
    }

    /**
     * Also posted to the main looper; changeApkFileMode runs on the file first. From Android N,
     * file URIs may not be handed to other apps, so a content URI from MNUpdateApkFileProvider is
     * used, under the package name plus .updateFileProvider, with read permission granted. Older
     * releases get a plain file URI. onSuccess fires on any activity result whatever its
     * resultCode, and any exception goes to onFail.
     */
    private void intallApk(String uri,InstallUtils.InstallCallBack callBack){
        Handler handler = new Handler(getMainLooper());
        handler.post(()->{
            try {
                MNUtils.changeApkFileMode(new File(uri));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                File apkFile = new File(uri);
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String authority = context.getPackageName() + ".updateFileProvider";
                    data = MNUpdateApkFileProvider.getUriForFile(context, authority, apkFile);
                } else {
                    data = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                new ActResultRequest(this).startForResult(intent, new ActForResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }
        });
    }
}
