/*
 * Registers an account by phone, password and SMS code, behind a slider-puzzle check run through a
 * RegisterPresenter. Tapping the code link validates the phone and asks the presenter to check the
 * user. Its getCheckUser callback opens a BlockPuzzleDialog, whose puzzle is requested in onNet
 * and delivered to getCaptcah; the drag result is encrypted and verified through checkAsync. Only
 * a passed check starts the 60-second countdown that disables the code link. The dialog, the
 * dragged view and the timer are fields shared across these callbacks, and a registration reply
 * closes the screen.
 */
package com.sy.shopping.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.Point;
import com.sy.shopping.ui.presenter.RegisterPresenter;
import com.sy.shopping.ui.view.RegisterView;
import com.sy.shopping.utils.AESUtil;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.verify.BlockPuzzleDialog;
import com.sy.shopping.widget.verify.DragImageView;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_register)
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView, BlockPuzzleDialog.onNetListener {

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * Submit refuses to send until this is checked, but the field watchers ignore it when enabling
     * the button.
     */
    @BindView(R.id.check_a)
    CheckBox check_a;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;


    /**
     * Both branches first pass ClickLimit, trim their inputs and stop at the first failed check
     * with a toast, so the presenter only ever receives a non-empty phone in mobile format.
     */
    @OnClick({R.id.btn_submit, R.id.tv_code})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_code:
                if (!ClickLimit.isOnClick()) {            //当短时间内快速点击按钮，会弹多个窗
                    return;
                }

                String time = et_phone.getText().toString().trim();


                if (TextUtils.isEmpty(time)) {
                    showToast("请先输入手机号");
                    return;
                } else {

                    boolean isMobileNo = CommonUtil.isMobileNo(time);
                    if (!isMobileNo) {
                        showToast("手机号码格式错误");
                        return;
                    }
                }

                showLoading();
                // The presenter answers through getCheckUser, which opens the puzzle rather than
                // sending a code directly.
                presenter.getCheckUser(time);

                break;

            case R.id.btn_submit:

                if (!ClickLimit.isOnClick()) {            //当短时间内快速点击按钮，会弹多个窗
                    return;
                }
                String mobile = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String code = et_code.getText().toString().trim();

                // Checks run in the order phone, format, password, code, agreement; the first
                // failure shows its toast and nothing is sent.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请先输入手机号");
                    return;
                } else if (!CommonUtil.isMobileNo(mobile)) {
                    showToast("手机号码格式错误");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                } else if (!check_a.isChecked()) {
                    showToast("请仔细阅读并同意相关协议");
                    return;
                }

                showLoading();
                // The reply comes back in userRegist.
                presenter.userRegist(mobile, password, code, 2);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.register_hint1));

        // A transparent highlight keeps the agreement links from flashing a colored background
        // when tapped.
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

        String text = "注册即代表您已同意《示例优选用户协议》、《示例优选用户个人信息及隐私协议保护政策》";

        initData(text);
    }

    /**
     * Builds the agreement line with two clickable titles and attaches the three field watchers.
     * The span offsets are fixed character positions in text, so changing the wording means
     * recounting them.
     */
    private void initData(String text) {

        SpannableString sp = new SpannableString(text);

        // Opens DefaultWebActivity with a title and a page address in the bundle; the ClickLimit
        // guard drops repeated taps.
        ClickableSpan cs1 = new ClickableSpan() {

            @Override

            public void onClick(View widget) {
                if (!ClickLimit.isOnClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "示例优选用户协议");
                bundle.putSerializable("url", "https://www.mall.example/conceal/malluser.html");
                startActivity(DefaultWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置无下划线
            }

        };

        // Same as the first span, but for the privacy policy page.
        ClickableSpan cs2 = new ClickableSpan() {

            @Override

            public void onClick(View widget) {
                if (!ClickLimit.isOnClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "示例优选用户个人信息及隐私协议保护政策");
                bundle.putSerializable("url", "https://www.mall.example/conceal/mallprivate.html");
                startActivity(DefaultWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置无下划线
            }

        };

        //第一个协议名（第9到19个字符）设置颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_557feb)), 9, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第一个协议名可点击
        sp.setSpan(cs1, 9, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //第二个协议名（第20到41个字符）设置颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_557feb)), 20, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第二个协议名可点击
        sp.setSpan(cs2, 20, 41, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // With the text as written, the lead-in fills indices 0 to 8. The first bracketed title
        // fills 9 to 18 (end 19 exclusive), the separator sits at 19, and the second title fills
        // 20 to 40, ending at the text length of 41.
        tv_agreement.setText(sp);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the titles would be
        // colored but not clickable.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // All three watchers apply one rule: submit gets enabled with the theme background only
        // when the edited field and the other two trimmed fields are non-empty. The edited field
        // is tested untrimmed, so a lone space there counts as text.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.theme_radius_5));
                } else {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.theme_radius_5));
                } else {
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
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.theme_radius_5));
                } else {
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
    protected RegisterPresenter createPresenter() {
        // The presenter receives this activity as its RegisterView, so every response returns
        // through the callbacks below.
        return new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from touching tv_code after the screen
        // is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps the code link disabled while showing the seconds left, then re-enables it with a retry
     * label; the isFinishing checks skip view updates while the activity closes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tv_code.setText("重新获取");
                tv_code.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Seconds are truncated: with the 60011 ms used below, the first tick shows 60s,
                // and 999 ms left would show 0s.
                tv_code.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                tv_code.setEnabled(false);
            }
        }
    }

    /**
     * Created afresh by initCheck each time the puzzle opens; getCaptcah and checkAsync expect it
     * to exist.
     */
    private BlockPuzzleDialog blockPuzzleDialog;

    @Override
    public void getCaptcah(BaseData<CaptchaGetIt> bean) {
        hideLoading();
        if (bean.getCode() == 1) {
            blockPuzzleDialog.getCaptchaSuccess(bean.getData());
        } else {
            blockPuzzleDialog.getCaptchaFail(bean.getMessage());
        }
    }

    @Override
    public void getCheckUser(String msg) {
        //弹出滑动验证码，校验成功后开始60s倒计时
        initCheck();
    }

    /**
     * Set in the drag callback just before checkAsync is requested, so the result handler marks
     * the view the user dragged.
     */
    private DragImageView dragView;
    private TimeCount timeCount;

    @Override
    public void checkAsync(BaseData baseData) {
        hideLoading();
        if (baseData.getCode() == 1) {
            //拖拽控件显示成功状态
            dragView.ok();

            //1秒后关闭滑动验证码并开始倒计时
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    blockPuzzleDialog.dismiss();
                    timeCount = new TimeCount(60011, 1000);
                    timeCount.start();
                }
            }, 1000);
        } else if (baseData.getCode() == 1004) {
            blockPuzzleDialog.dismiss();

            if (baseData.getMessage() != null) {
                showToast(baseData.getMessage());
            } else if (baseData.getMsg() != null) {
                showToast(baseData.getMsg());
            }
        } else {


            //拖拽控件显示失败状态
            dragView.fail();

            //重置滑块
            blockPuzzleDialog.loadCaptcha();

            if (baseData.getMessage() != null) {
                showToast(baseData.getMessage());
            } else if (baseData.getMsg() != null) {
                showToast(baseData.getMsg());
            }
        }
    }

    @Override
    public void userRegist(BaseData baseData) {
        hideLoading();

        showToast("注册成功，请登录");
        finish();
    }

    //检测验证码
    public void initCheck() {
        // A new dialog is built on each call with this activity as its network listener, and the
        // results listener is attached after show.
        blockPuzzleDialog = new BlockPuzzleDialog(this, this);
        blockPuzzleDialog.show();
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void checkCapteCha(double x, String uuid, String key, DragImageView dragImageView) {

                Point point = new Point();
                // y is fixed at 5.0; only the dragged x varies.
                point.setY(5.0);
                point.setX(x);

                String pointStr = new Gson().toJson(point);
                // The point JSON is encoded with the key the dialog supplies alongside uuid, and
                // both go out with the phone number.
                String pointJson = AESUtil.encode(pointStr, key);

                dragView = dragImageView;

                // The trimmed phone, the encrypted point and the puzzle uuid go to the presenter
                // with a fixed 9.
                presenter.checkAsync(et_phone.getText().toString().trim(), pointJson, uuid, 9);
            }
        });
    }


    //网络监听
    @Override
    public void onNet() {
        // The reply arrives in getCaptcah, which hides the indicator.
        showLoading();
        presenter.getCaptcah();
    }
}
