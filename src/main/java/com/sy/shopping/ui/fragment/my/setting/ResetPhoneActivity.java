/*
 * Changes the account's mobile number. Tapping get-code checks the number and opens a slider
 * puzzle dialog. The dialog calls onNet to fetch a puzzle through the presenter, and getCaptcah
 * hands the result back to the dialog. When the user drags the slider, the offset is put into a
 * Point, turned into JSON, encoded by AESUtil with the puzzle's key and sent for checking. A pass
 * closes the dialog and starts a countdown of about 60 seconds on the get-code button. Tapping
 * next sends the number and code; on success the preferences are cleared and MainActivity is
 * started.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.ActiivtyStack;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.Point;
import com.sy.shopping.ui.presenter.ResetPhonePresenter;
import com.sy.shopping.ui.view.ResetPhoneView;
import com.sy.shopping.utils.AESUtil;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.verify.BlockPuzzleDialog;
import com.sy.shopping.widget.verify.DragImageView;

/**
 * 重置手机号码
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_reset_phone)
public class ResetPhoneActivity extends BaseActivity<ResetPhonePresenter> implements ResetPhoneView, BlockPuzzleDialog.onNetListener {

    @BindView(R.id.phone)
    EditText mPhone;

    @BindView(R.id.getcode)
    TextView mGetcode;

    @BindView(R.id.yzm)
    EditText mYzm;

    private BlockPuzzleDialog blockPuzzleDialog;
    /**
     * Kept from the latest slider check so checkAsync can mark that view as passed or failed.
     */
    private DragImageView dragImageView;
    /**
     * Held so onDestroy can cancel it. A CountDownTimer keeps ticking after the screen is
     * destroyed and would still update mGetcode.
     */
    private TimeCount timeCount;

    @OnClick({R.id.getcode, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getcode:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                String phone = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!CommonUtil.isMobileNo(phone)) {
                    showToast("手机号码格式错误");
                    return;
                }
                showCustomizeDialog();
                break;

            case R.id.next: {
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                String mobile = mPhone.getText().toString().trim();
                String code = mYzm.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请先输入手机号");
                    return;
                }
                if (!CommonUtil.isMobileNo(mobile)) {
                    showToast("手机号码格式错误");
                    return;
                }
                showLoading();
                presenter.updateMobile(mobile, getCid(), getUid(), code);
                break;
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    private void showCustomizeDialog() {
        // A new dialog is built on each tap and replaces the field, so getCaptcah and checkAsync
        // act on the latest dialog.
        blockPuzzleDialog = new BlockPuzzleDialog(this, this);
        blockPuzzleDialog.show();
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void checkCapteCha(double sliderXMoved, String token, String key, DragImageView dragImageView) {


                Point point = new Point();
                point.setY(5);
                point.setX(sliderXMoved);
                // For example, a drag of 120.5 gives a Point with x 120.5 and y 5. Gson turns it
                // into JSON, and AESUtil then encodes that JSON with the key that came with the
                // puzzle.
                String pointStr = new Gson().toJson(point);
                String phone = mPhone.getText().toString().trim();
                String pointJson = AESUtil.encode(pointStr, key);
                ResetPhoneActivity.this.dragImageView = dragImageView;
                presenter.checkAsync(phone, pointJson, token, 11);
            }
        });
    }


    @Override
    protected ResetPhonePresenter createPresenter() {
        return new ResetPhonePresenter(this);
    }


    @Override
    public void getCaptcah(BaseData<CaptchaGetIt> baseData) {
        hideLoading();
        // The puzzle fetch counts as a success only for code 1; otherwise the dialog gets the
        // server message.
        if (baseData.getCode() == 1) {
            blockPuzzleDialog.getCaptchaSuccess(baseData.getData());
        } else {
            blockPuzzleDialog.getCaptchaFail(baseData.getMessage());
        }
    }

    @Override
    public void checkAsync(BaseData baseData) {
        // The check counts as passed for code 200 or 1. Any other code marks the slider failed,
        // loads a new puzzle and shows the server message.
        if (baseData.getCode() == 200 || baseData.getCode() == 1) {
            dragImageView.ok();
            blockPuzzleDialog.dismiss();
            // Runs 60011 ms with 1000 ms ticks. The first tick shows 60s (60011 / 1000 = 60), and
            // the label counts down until onFinish restores it.
            timeCount = new TimeCount(60011L, 1000L);
            timeCount.start();
        } else {
            dragImageView.fail();
            blockPuzzleDialog.loadCaptcha();
            showToast(baseData.getMessage());
        }
    }

    @Override
    public void updateMobile() {
        hideLoading();
        showToast("修改成功，请重新登录");
        // After the number changes, logout runs right away.
        logout();
    }


    /**
     * Clears App.getPreUtils(), opens MainActivity and then has ActiivtyStack clear its recorded
     * activities.
     */
    public void logout(){
        App.getPreUtils().clear();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        ActiivtyStack.getScreenManager().clearAllActivity();
    }


    /**
     * 请求滑块验证码
     */
    @Override
    public void onNet() {
        // Called by BlockPuzzleDialog, which was given this activity as its listener. The answer
        // arrives in getCaptcah, which hides the loading indicator.
        showLoading();
        presenter.getCaptcah();
    }

    @Override
    protected void onDestroy() {
        // timeCount stays null until a slider check has passed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, the enabled state and the themed background so a new code can be
            // requested.
            mGetcode.setText("获取验证码");
            mGetcode.setEnabled(true);
            mGetcode.setBackgroundResource(R.drawable.theme_radius_5);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division rounds down; for example, 59400 ms left shows "59s". The button
            // stays grey and disabled for the whole countdown.
            mGetcode.setText(millisUntilFinished / 1000 + "s");

            mGetcode.setBackgroundColor(Color.LTGRAY);
            mGetcode.setEnabled(false);
        }
    }
}
