/*
 * Settings screen whose rows open the profile, security, about, feedback and web agreement pages,
 * clear the cache, log out, or check for an app update. onResume refreshes the cache size and
 * version label, runs a silent update check that only reveals a new-version marker, and loads the
 * avatar through SetUpPresenter, which reports back through the SetUpView methods. Tapping the
 * version row repeats the check with a dialog. Confirming it requests storage permission and
 * downloads through FileDownloader with a progress dialog fed from the download callbacks. At 100%
 * it checks install permission and hands the saved APK to the system installer.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.config.Constant;
import com.sy.shopping.base.utils.permission.PermissionReq;
import com.sy.shopping.base.utils.permission.PermissionResult;
import com.sy.shopping.base.utils.permission.Permissions;
import com.sy.shopping.push.JpushUtil;
import com.sy.shopping.ui.ActiivtyStack;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.bean.Version;
import com.sy.shopping.ui.presenter.SetUpPresenter;
import com.sy.shopping.ui.view.SetUpView;
import com.sy.shopping.utils.DataCleanManager;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.utils.InstallUtils;
import com.sy.shopping.utils.act.ActForResultCallback;
import com.sy.shopping.utils.act.ActResultRequest;
import com.sy.shopping.utils.act.MNUpdateApkFileProvider;
import com.sy.shopping.utils.act.MNUtils;
import com.sy.shopping.utils.serice.DownloadListener;
import com.sy.shopping.utils.serice.FileDownloader;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_set_up)
public class SetUpActivity extends BaseActivity<SetUpPresenter> implements SetUpView, DownloadListener {


    /**
     * Total cache size, set in initData and again after the cache is cleared.
     */
    @BindView(R.id.cacheSize)
    TextView mCacheSize;


    /**
     * Avatar, filled from the first UserInfo passed to getUserInfo.
     */
    @BindView(R.id.logo)
    CircleImageView logo;

    /**
     * Handles every row listed here; each branch first returns when ClickLimit.isOnClick() is
     * false, so a rejected click does nothing.
     */
    @OnClick({R.id.ll_my_information, R.id.ll_account_security, R.id.ll_about_us, R.id.ll_feedback, R.id.ll_versionName, R.id.tv_logout, R.id.layoutCache
    , R.id.ll_yinsi, R.id.ll_yonghu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_information:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(MyInformationActivity.class, null);
                break;
            case R.id.ll_account_security:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(AccountSecurityActivity.class, null);
                break;
            case R.id.ll_about_us:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(AboutUsActivity.class, null);
                break;
            case R.id.ll_feedback:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(FeedbackActivity.class, null);
                break;
            case R.id.ll_versionName:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // true marks a user-started check, so checkUpdate shows the update dialog or the
                // server message instead of only the marker.
                presenter.checkUpdate("1", "" + App.getmInstance().getAppVersionCode(), true);
                break;
            case R.id.tv_logout:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // Kept in the window field so both callbacks can dismiss it; the right button also
                // logs out, while the left only closes.
                window = new DefaultWindow(this, context, new DefaultWindow.PopupClickListener() {
                    @Override
                    public void onLeftClick() {
                        window.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        window.dismiss();
                        logout();
                    }
                });
                window.setContent("确认退出该账户吗？");
                window.setTv_left("取消");
                window.setTv_right("确定");
                // Centred on screen; tv_logout only serves as the parent view for the popup.
                window.showAtLocation(tv_logout, Gravity.CENTER, 0, 0);
                break;

            case R.id.layoutCache:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // Runs only on confirmation: Glide's cache and the app cache are cleared, then the
                // label is recomputed so it shows the size left afterwards.
                showDialog("确定清空缓存？", (dialog, which) -> {
                    GlideLoad.clearCache(context);
                    DataCleanManager.clearAllCache(context);
                    mCacheSize.setText(DataCleanManager.getTotalCacheSize(context));
                });
                break;
            case R.id.ll_yinsi:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // Passes a title and page address to DefaultWebActivity; this row and the next
                // differ only in these two values.
                Bundle bundle1 = new Bundle();

                bundle1.putSerializable("title", "示例应用用户个人信息及隐私协议保护政策");
                bundle1.putSerializable("url", "https://www.shop.example/conceal/mallprivate.html");
                startActivity(DefaultWebActivity.class, bundle1);
                break;
            case R.id.ll_yonghu:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "示例应用用户协议");
                bundle.putSerializable("url", "https://www.shop.example/conceal/malluser.html");
                startActivity(DefaultWebActivity.class, bundle);
                break;
        }
    }

    /**
     * Clears saved preferences and push state before opening MainActivity, then calls the stack
     * manager's clearAllActivity.
     */
    public void logout() {
        App.getPreUtils().clear();
        JpushUtil.clear(context);
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        ActiivtyStack.getScreenManager().clearAllActivity();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.set_up_title));
    }

    @BindView(R.id.tv_versionName)
    TextView tv_versionName;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    /**
     * Runs on every onResume, so the cache size and the label ("v" plus the version name) are
     * refreshed each time the screen returns.
     */
    private void initData() {

        mCacheSize.setText(DataCleanManager.getTotalCacheSize(context));
        tv_versionName.setText("v" + App.getmInstance().getAppVersionName());

        // onResume runs this again; the dialog of a running download is kept.
        if (progressDialog != null) {
            return;
        }
        // Horizontal bar on a 0–100 scale, matching the percentages mHandler sets; back and
        // outside touches cannot close it, so only the button startDownload adds for optional
        // updates stops it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载更新");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Silent check (false): on code 200 checkUpdate only reveals tipNewVersion.
        presenter.checkUpdate("1", "" + App.getmInstance().getAppVersionCode(), false);
        // Reloads the avatar every time the screen comes back to the foreground.
        presenter.getUserInfo(getUid(), getCid());
    }

    @Override
    protected SetUpPresenter createPresenter() {
        return new SetUpPresenter(this);
    }


    /**
     * File name of the update APK taken from its URL; downloadSuccess joins it to the cache
     * download folder to locate the file to install.
     */
    private String tempStr;

    /**
     * With withAction, only the first Version in the list is used, a non-200 code shows the server
     * message, and an empty list does nothing. Without it, a 200 code just reveals the marker and
     * other codes are ignored.
     */
    @Override
    public void checkUpdate(BaseData<List<Version>> data, boolean withAction) {
        if (withAction) {
            if (data.getCode() == 200) {
                if (data.getData() != null && data.getData().size() > 0) {
                    Version version = data.getData().get(0);
                    String url = version.getUrl();
                    // A nonzero is_force makes the update mandatory: neither the update dialog nor
                    // the progress dialog offers a cancel.
                    isForce = version.getIs_force();
                    Log.i("is_force", isForce + "    " + version.getIs_force());
                    if (!TextUtils.isEmpty(url)) {
                        showUpdateDialog("发现新版本，立即更新?", url, isForce != 0);
                        // Text after the last slash, e.g. a/b/app.apk gives app.apk; with no slash
                        // lastIndexOf returns −1, so the whole URL is kept. It is set before any
                        // click on the dialog can start the download.
                        tempStr = url.substring(url.lastIndexOf("/") + 1);
                    } else {
                        showToast("url为空不能更新");
                    }
                }
            } else {
                showToast(data.getMessage());
            }
        } else {
            if (data.getCode() == 200) {
                tipNewVersion.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Marker shown when the silent check returns 200; nothing in this screen hides it again.
     */
    @BindView(R.id.tipNewVersion)
    TextView tipNewVersion;


    @Override
    public void getUserInfo(List<UserInfo> data) {
        // Expects at least one entry; an empty list makes get(0) throw.
        UserInfo mUserInfo = data.get(0);
        GlideLoad.loadImg(context, mUserInfo.getPic(), logo);

    }

    /**
     * Forced updates get neither a cancel button nor back-button dismissal, so the only choice is
     * to accept.
     */
    public void showUpdateDialog(String msg, final String url, final boolean isForce) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setCancelable(!isForce);
            if (!isForce) {
                builder.setNegativeButton("取消", null);
            }
            builder.setPositiveButton("确定", null);

            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
            // Attached after show() because the dialog's buttons exist only then. Replacing the
            // button's click listener drops its automatic dismissal, so the download starts first
            // and the dialog is dismissed explicitly.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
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

    /**
     * The download starts only once storage permission is granted; a denial just shows a toast.
     */
    public void downLoadNewVersion(final String url) {
        PermissionReq.with(this)
                .permissions(Permissions.STORAGE)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        showToast("开始下载");
                        startDownload(url);
                    }

                    @Override
                    public void onDenied() {
                        showToast("缺少读写权限，无法更新");
                    }
                })
                .request();

    }

    /**
     * Optional updates (isForce 0) get a cancel button that closes the dialog and disconnects the
     * downloader's connection; forced ones show no button. A new FileDownloader is created on each
     * call and reports back through this activity's DownloadListener methods.
     */
    public void startDownload(final String url) {
        if (isForce == 0) {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    if (downloader != null) {
                        downloader.conn.disconnect();//断开服务器
                    }
                }
            });
        }
        progressDialog.show();
        downloader = new FileDownloader(this);
        downloader.download(url);
    }

    /**
     * Logout confirmation popup, reassigned on each tap of the logout row.
     */
    private DefaultWindow window;
    /**
     * Current download; the cancel button closes its connection.
     */
    private FileDownloader downloader;
    /**
     * is_force of the last version from a user-started check; 0 means optional.
     */
    private int isForce;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private ProgressDialog progressDialog;
    /**
     * Message id for progress updates passed from onDownloadProgress to mHandler.
     */
    private static final int MSG_DOWNLOAD_SIZE = 0x03EA;

    /**
     * Created while the activity is built, so it is bound to the UI thread and progress messages
     * are handled there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_SIZE:
                    // msg.obj carries the downloaded fraction as a boxed Float; e.g. 0.456 becomes
                    // 45.6 and the bar is set to 45. Only a value of exactly 100 closes the dialog
                    // and moves on to installation.
                    double i = (float) msg.obj * 100;
                    Log.i("loadSize", i + "  ");
                    if (i == 100) {
                        progressDialog.dismiss();
                        downloadSuccess();
                    } else {
                        progressDialog.setProgress((int) i);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDownloadProgress(float loadSize) {
        // Hands the fraction to mHandler so the dialog is only touched on the UI thread.
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_SIZE;
        msg.obj = loadSize;
        mHandler.sendMessage(msg);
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


    /**
     * Posted to the main looper. With install permission, the APK saved at
     * Constant.COMMON_CACHE_PATH/download/tempStr is installed at once. Without it, a dialog
     * offers the system setting, and the install runs only if that screen grants permission;
     * otherwise a toast explains which setting is needed.
     */
    private void downloadSuccess() {
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(() -> {
            //判断是否有安装权限
            InstallUtils.checkInstallPermission(this, new InstallUtils.InstallPermissionCallBack() {
                @Override
                public void onGranted() {
                    //获取到权限，做开启权限后需要的操作
                    intallApk(Constant.COMMON_CACHE_PATH + "/download/" + tempStr, new InstallUtils.InstallCallBack() {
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
                    //没有授权，弹出对话框，提示授权和设置
                    new androidx.appcompat.app.AlertDialog.Builder(SetUpActivity.this.context).setTitle("温馨提示")
                            .setMessage("必须授权才能安装APK，请设置允许安装")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //打开设置页面
                                    InstallUtils.openInstallPermissionSetting(SetUpActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                        @Override
                                        public void onGranted() {
                                            intallApk(Constant.COMMON_CACHE_PATH + "/download/" + tempStr, new InstallUtils.InstallCallBack() {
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
                                            Toast.makeText(SetUpActivity.this.context, "请您前往-手机设置 打开“允许安装未知应用权限”\n", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            })
                            .create()
                            .show();
                }
            });
        });
    }

    /**
     * Opens the system installer for filePath on the main looper. From Android N on, the file is
     * shared through a content URI with read permission granted, since file URIs may not be handed
     * to other apps there; earlier versions use a plain file URI. onSuccess runs for any result
     * code from the installer screen, and any exception goes to onFail.
     */
    private void intallApk(String filePath, InstallUtils.InstallCallBack callBack) {

        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(() -> {
            try {
                MNUtils.changeApkFileMode(new File(filePath));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri data;
                File file = new File(filePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Built from the package name plus .updateFileProvider, e.g. package p gives
                    // p.updateFileProvider.
                    String authority = context.getPackageName() + ".updateFileProvider";
                    data = MNUpdateApkFileProvider.getUriForFile(context, authority, file);
                } else {
                    data = Uri.fromFile(file);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                ActResultRequest actResultRequest = new ActResultRequest(this);
                actResultRequest.startForResult(intent, new ActForResultCallback() {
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
