/*
 * Shows a loading screen that checks a stored privacy flag one second after each start. When the
 * flag is set, it goes straight to the main screen; otherwise a centered privacy popup asks for
 * consent. Either popup choice closes this screen and opens the main one. Agreeing also stores the
 * flag and enables the map and share SDKs, while refusing disables the map SDK. The stored flag is
 * reported to the share SDK on every check.
 */
package com.sy.shopping.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.amap.api.maps.MapsInitializer;
import com.mob.MobSDK;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.widget.PrivacyPopup;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示的加载界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_loading
)
public class LoadingActivity extends BaseActivity implements PrivacyPopup.PopupClickListener {
    private final static int sleepTime = 1800;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private PrivacyPopup privacyPopup;
    private Timer timer;

    @Override
    public void initView() {
        super.initView();
    }

    private void initPop() {

        MobSDK.submitPolicyGrantResult(getPreUtils().getBoolean("privacy", false), null);

        //未同意隐私协议
        if (!getPreUtils().getBoolean("privacy", false)) {
            //弹窗，同意隐私协议
            ll_content.post(new Runnable() {
                @Override
                public void run() {
                    // Guards against a second popup when the screen restarts while one is still
                    // showing.
                    if (privacyPopup != null && privacyPopup.isShowing()) {
                        return;
                    }
                    // Tells the map SDK its privacy terms are included and being shown, ahead of
                    // the consent choice.
                    MapsInitializer.updatePrivacyShow(LoadingActivity.this, true, true);
                    privacyPopup = new PrivacyPopup(LoadingActivity.this, LoadingActivity.this, LoadingActivity.this);
                    privacyPopup.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
                }
            });
        } else {
            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        final long start = System.currentTimeMillis();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                initPop();
            }
        };
        // initPop runs once, 1000 ms after each onStart, on the Timer's thread, unless the
        // screen stops first; a popup already showing is kept.
        timer.schedule(task, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be reused, which is why onStart builds a fresh one.
        timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;
    }

    @Override
    public void cancel() {
        privacyPopup.dismiss();
        //禁用高德地图SDK
        MapsInitializer.updatePrivacyAgree(this, false);
        //不同意的话，直接进入主界面
        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void agree() {
        privacyPopup.dismiss();
        // Persisting true makes later launches skip the popup and go straight to MainActivity.
        getPreUtils().put("privacy", true);
        //启用高德地图SDK
        MapsInitializer.updatePrivacyAgree(this, true);
        //分享SDK调用隐私设置
        MobSDK.submitPolicyGrantResult(true, null);
        //同意的话，进入主界面
        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
        finish();
    }
}
