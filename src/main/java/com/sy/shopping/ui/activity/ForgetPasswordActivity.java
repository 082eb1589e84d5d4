/*
 * Lets the user set a new password for the phone number stored in App, after passing a
 * slide-puzzle captcha that unlocks the get-code countdown. Tapping get-code checks the phone and
 * opens a BlockPuzzleDialog that is handed this activity as its onNetListener; onNet asks the
 * presenter for a captcha, which comes back through getCaptcah. The user's drag arrives in
 * checkCapteCha, is encrypted and sent for checking, and the result comes back through checkAsync.
 * Success there starts a TimeCount that disables the get-code link. Submit sends phone, password
 * and code, and updatePassword ends the screen. getCaptcah and checkAsync depend on the dialog and
 * drag view that initCheck and checkCapteCha set.
 */
package com.sy.shopping.ui.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.Point;
import com.sy.shopping.ui.presenter.ForgetPasswordPresenter;
import com.sy.shopping.ui.view.ForgetPasswordView;
import com.sy.shopping.utils.AESUtil;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.verify.BlockPuzzleDialog;
import com.sy.shopping.widget.verify.DragImageView;

/**
 * description：忘记密码/修改密码
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_forget_password)
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView, BlockPuzzleDialog.onNetListener {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    /**
     * initCheck makes a new dialog on each get-code tap, and the callbacks always use the latest
     * one.
     */
    private BlockPuzzleDialog blockPuzzleDialog;
    /**
     * Holds the view from the last checkCapteCha call, so checkAsync can mark that puzzle as ok or
     * failed.
     */
    private DragImageView dragView;
    /**
     * Stays null until the first successful check, and onDestroy cancels it only if it was set.
     */
    private TimeCount timeCount;
    @OnClick({R.id.btn_submit,R.id.tv_getCode})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_submit:
                if (ClickLimit.isOnClick()) {
                    // Only the phone is checked here. Password and code go to the presenter
                    // trimmed, and the text watchers enable this button only while both are
                    // non-empty.
                    String phone = tv_phone.getText().toString().trim();
                    String pass = et_password.getText().toString().trim();
                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)){
                        showToast("请先输入手机号");
                        return;
                    }
                    if (!CommonUtil.isMobileNo(phone)){
                        showToast("手机号码格式错误");
                        return;
                    }
                    // On success, updatePassword hides the loading view.
                    showLoading();
                    presenter.updatePassword(phone, pass, code);
                }
                break;
            case R.id.tv_getCode:
                if (ClickLimit.isOnClick()) {
                    String mobile=tv_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        showToast("请先输入手机号");
                        return;
                    }
                    if (!CommonUtil.isMobileNo(mobile)) {
                        showToast("手机号码格式错误");
                        return;
                    }
                    initCheck();
                }
                break;
        }
    }
    public void initCheck() {
        blockPuzzleDialog = new BlockPuzzleDialog(this, this);
        blockPuzzleDialog.show();
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void checkCapteCha(double moveX, String uuid, String aesKey, DragImageView dragImageView) {
                // Y is fixed at 5.0, so only the horizontal drag distance varies. The point
                // becomes JSON, which is encrypted with the aesKey the dialog supplies and sent
                // along with the puzzle's uuid.
                Point point = new Point();
                point.setY(5.0);
                point.setX(moveX);
                String json = new Gson().toJson(point);
                String str = AESUtil.encode(json, aesKey);
                dragView = dragImageView;
                showLoading();
                presenter.checkAsync(tv_phone.getText().toString().trim(), str, uuid, 10);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    /**
     * The title comes from the "type" extra, which defaults to 1. Any value other than 1 or 2
     * leaves the title unset. The phone is filled in from App, since this screen has no phone
     * input.
     */
    private void initData(){
        // type：1 忘记密码，2 修改密码
        if (getIntent().getIntExtra("type",1)==1){
            initTitle(getResources().getString(R.string.register_title));
        }else if (getIntent().getIntExtra("type",1)==2){
            initTitle("修改密码");
        }
        tv_phone.setText(App.getmInstance().getPhone());
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reads the text that just changed plus the other field, so the
                // button state follows whichever field was edited last. Clearing either field
                // disables the button again.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_password.getText().toString().trim())){
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.theme_radius_5));
                }else {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_code.getText().toString().trim())){
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.theme_radius_5));
                }else {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void getCaptcah(BaseData<CaptchaGetIt> bean) {
        hideLoading();
        // Code 1 means the captcha data arrived and goes to the dialog; any other code shows the
        // server message in the dialog.
        if (bean.getCode() == 1) {
            blockPuzzleDialog.getCaptchaSuccess(bean.getData());
        } else {
            blockPuzzleDialog.getCaptchaFail(bean.getMessage());
        }
    }

    @Override
    public void checkAsync(BaseData baseData) {
        hideLoading();
        if (baseData.getCode() == 1) {
            // The puzzle is marked ok at once, and the dialog stays up for one second before it is
            // dismissed and the countdown starts.
            dragView.ok();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    blockPuzzleDialog.dismiss();
                    // 60 * 1000 + 11 = 60011 ms, so a tick near the start shows 60011 / 1000 = 60
                    // by integer division, and later ticks count down one second at a time.
                    timeCount=new TimeCount(60 * 1000 + 11, 1000);//构造CountDownTimer对象
                    timeCount.start();
                }
            }, 1000);
        } else if (baseData.getCode() == 1004) {
            // Code 1004 closes the dialog without loading a new puzzle. message is preferred over
            // msg, and no toast appears if both are null.
            blockPuzzleDialog.dismiss();
            if (baseData.getMessage()!=null){
                showToast( baseData.getMessage() );
            }else if (baseData.getMsg()!=null){
                showToast( baseData.getMsg() );
            }
        } else {
            System.out.println("");
            // Any other code marks the drag as failed and loads a new puzzle in the same dialog,
            // so the user can try again without reopening it.
            dragView.fail();
            blockPuzzleDialog.loadCaptcha();
            if (baseData.getMessage()!=null){
                showToast( baseData.getMessage() );
            }else if (baseData.getMsg()!=null){
                showToast( baseData.getMsg() );
            }
        }
    }

    @Override
    public void updatePassword() {
        hideLoading();
        showToast("密码修改成功");
        finish();
    }

    @Override
    public void onNet() {
        // Loading stays visible until getCaptcah hides it.
        showLoading();
        presenter.getCaptcah();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the activity is being destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器
     *
     * @param millisInFuture   总时间
     * @param countDownInterval 时间间隔
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);  //millisInFuture总时长,countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (!isFinishing()) {//如果Activity被销毁了 就不走回调了。 如果不加 被销毁后走回调会报错
                tv_getCode.setText(millisUntilFinished / 1000 + "s");  //设置TextView显示
                // Setting the link disabled on every tick keeps it unusable for the whole
                // countdown.
                tv_getCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // Only onFinish turns the link back on, so a new captcha can be started only after
                // the full period.
                tv_getCode.setText("重新获取");
                tv_getCode.setEnabled(true);
            }
        }
    }
}
