/*
 * Runs a phone-and-password login screen: the login button checks the password and the agreement
 * checkbox, then requests a permission before asking LoginPresenter to log in with the device
 * IMEI. Results come back through the LoginView callbacks. Code 1032 sends the user through a
 * slider captcha (BlockPuzzleDialog) and then an SMS-code dialog. Both the direct login and the
 * SMS login end in successAfterLogin. The fields blockPuzzleDialog, dragImageView and codeDialog
 * carry the verification dialogs between these asynchronous callbacks.
 */
package com.sy.shopping.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.utils.SystemUtil;
import com.sy.shopping.base.utils.permission.PermissionReq;
import com.sy.shopping.base.utils.permission.PermissionResult;
import com.sy.shopping.base.utils.permission.Permissions;
import com.sy.shopping.push.JpushUtil;
import com.sy.shopping.ui.ActiivtyStack;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.Point;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.presenter.LoginPresenter;
import com.sy.shopping.ui.view.LoginView;
import com.sy.shopping.utils.AESUtil;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.verify.BlockPuzzleDialog;
import com.sy.shopping.widget.verify.DragImageView;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_login)
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, BlockPuzzleDialog.onNetListener {


    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    @BindView(R.id.check_a)
    CheckBox check_a;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Read only by pd(); the login button's state is otherwise set by the username watcher in
     * initData.
     */
    private boolean isAccount;
    private boolean isPassword;
    private boolean isAgreement;
    /**
     * Stays null until the 1032 path opens the captcha, so login() checks it before use.
     */
    private BlockPuzzleDialog blockPuzzleDialog;
    /**
     * Assigned from the captcha listener so that checkAsync and login can mark the slider as
     * passed or failed.
     */
    private DragImageView dragImageView;
    /**
     * Holds the SMS-code dialog so that LoginCode can close it once the server accepts the code.
     */
    private AlertDialog codeDialog;

    @OnClick({R.id.tv_forget_password, R.id.tv_login, R.id.tv_register, R.id.img_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;

            case R.id.tv_forget_password:
                // ClickLimit.isOnClick returning false means the tap came too soon after another
                // and is ignored.
                if (!ClickLimit.isOnClick()) return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(ForgetPasswordActivity.class, bundle);
                break;

            case R.id.tv_login:
                //防止重复点击
                if (!ClickLimit.isOnClick()) return;

                // Only the password is checked for emptiness here; the username relies on the text
                // watcher making the button unclickable while that field is empty.
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    showToast("请输入密码");
                    return;
                }

                if (!check_a.isChecked()) {
                    showToast("请阅读并同意相关协议");
                    return;
                }
                // The login call sits in onGranted, so the IMEI is read only after the
                // PERMISSION_LOGIN group is granted; a denial only shows a toast and sends
                // nothing.
                PermissionReq.with(this)
                        .permissions(Permissions.PERMISSION_LOGIN)
                        .result(new PermissionResult() {
                            @Override
                            public void onGranted() {
                                // Paired with hideLoading at the start of login() and LoginCode.
                                showLoading();
                                presenter.login(et_username.getText().toString().trim()
                                        , et_password.getText().toString().trim()
                                        , SystemUtil.getIMEI(context), 2);
                            }

                            @Override
                            public void onDenied() {
                                showToast("请先到设置里找到本应用并同意获取手机信息");
                            }
                        })
                        .request();
                break;

            case R.id.tv_register:
                //防止重复点击
                if (!ClickLimit.isOnClick()) return;
                startActivity(RegisterActivity.class, null);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initView() {
        super.initView();
        // A transparent highlight stops a tapped ClickableSpan from flashing a coloured background
        // over the agreement text.
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        initData("登录即代表您已同意《示例购物用户协议》、《示例购物用户个人信息及隐私协议保护政策》");
    }

    private void initData(String str) {
        SpannableString sp = new SpannableString(str);

        ClickableSpan protocol = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!ClickLimit.isOnClick()) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "示例购物用户协议");
                bundle.putSerializable("url", "https://www.shop.example/conceal/malluser.html");
                startActivity(DefaultWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Suppresses the default link underline; the blue colour comes from the separate
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!ClickLimit.isOnClick()) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "示例购物用户个人信息及隐私协议保护政策");
                bundle.putSerializable("url", "https://www.shop.example/conceal/mallprivate.html");
                startActivity(DefaultWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The offsets are character indices into the string passed in: 9 is the first 《 and 19 is
        // one past the matching 》, so the range covers 《示例购物用户协议》. Likewise 20 to 41 covers the
        // second bracketed title to the end of the 41-character string. Any change to the text in
        // initView must update these numbers.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_557feb)), 9, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(protocol, 9, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_557feb)), 20, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(privacy, 20, 41, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(sp);
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpans.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This uses the raw length, so a single space enables the button, while the
                // tv_login handler trims the text before sending it.
                if (s.length() > 0) {
                    tv_login.setClickable(true);
                    tv_login.setBackground(getResources().getDrawable(R.drawable.login_button_back_red));
                } else {
                    tv_login.setClickable(false);
                    tv_login.setBackground(getResources().getDrawable(R.drawable.login_button_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The button turns clickable and red only when all three flags are true; otherwise it is
     * disabled and uses the grey background.
     */
    private void pd() {
        if (isAccount && isPassword && isAgreement) {
            tv_login.setClickable(true);
            tv_login.setBackground(getResources().getDrawable(R.drawable.login_button_back_red));
        } else {
            tv_login.setClickable(false);
            tv_login.setBackground(getResources().getDrawable(R.drawable.login_button_back));
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    public void login(BaseData<List<UserInfo>> s, String token, String refreshtoken) {
        hideLoading();
        if (s != null) {
            // Both tokens are saved before the code is examined, so they are stored even for 1032,
            // 1031 or error replies.
            App.getPreUtils().put("token1", token);
            App.getPreUtils().put("token2", refreshtoken);
            // Either 200 or 1 counts as success, and only the first UserInfo in the list is used.
            if (s.getCode() == 200 || s.getCode() == 1) {

                if (s.getData() != null) {
                    successAfterLogin(s.getData().get(0));
                }
            } else if (s.getCode() == 1032 || "1032".equals(s.getCode())) {
                AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
                alterDialog.setTitle("新设备登录该账号").setMessage("为了账号安全，我们需要验证您的身份。")
                        .setCancelable(false).setNegativeButton("取消登录", null)
                        .setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showCustomizeDialog();
                            }
                        });
                AlertDialog dialog = alterDialog.create();
                dialog.show();
            } else if (s.getCode() == 1031) {
                // 1031 reveals the inline tv_remind notice instead of showing a toast.
                tv_remind.setVisibility(View.VISIBLE);
            } else {
                // If a captcha is already open, a failed login marks the slider as failed and
                // loads a fresh puzzle before the server message is shown.
                if (dragImageView != null && blockPuzzleDialog != null) {
                    dragImageView.fail();
                    blockPuzzleDialog.loadCaptcha();
                }
                showToast(s.getMessage());
            }
        }
    }

    @Override
    public void onNet() {
        showLoading();
        presenter.getCaptcah();
    }

    @Override
    public void getCaptcah(BaseData<CaptchaGetIt> bean) {
        hideLoading();
        // Here only code 1 means success, unlike login(), which also accepts 200.
        if (bean.getCode() == 1) {
            blockPuzzleDialog.getCaptchaSuccess(bean.getData());
        } else {
            blockPuzzleDialog.getCaptchaFail(bean.getMessage());
        }
    }

    @Override
    public void checkAsync(BaseData baseData) {
        // On a pass the slider shows its ok state for 1000 ms before the captcha closes and the
        // SMS-code dialog opens.
        if (baseData.getCode() == 1) {
            dragImageView.ok();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    blockPuzzleDialog.dismiss();
                    showNewDiviceLoginTip2();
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
            System.out.println("");
            // Any other code counts as a wrong slide: a new puzzle is loaded so the user can try
            // again in the same dialog.
            dragImageView.fail();
            blockPuzzleDialog.loadCaptcha();
            if (baseData.getMessage() != null) {
                showToast(baseData.getMessage());
            } else if (baseData.getMsg() != null) {
                showToast(baseData.getMsg());
            }

        }
    }

    //验证通过后登录
    @Override
    public void LoginCode(List<UserInfo> bean, String token, String refreshtoken) {
        // Reached after the server accepts the SMS code. It stores the new tokens, closes the code
        // dialog and finishes login with the first user in the list.
        hideLoading();
        App.getPreUtils().put("token1", token);
        App.getPreUtils().put("token2", refreshtoken);
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        successAfterLogin(bean.get(0));
    }

    /**
     * 弹出滑块验证框
     */
    private void showCustomizeDialog() {
        // A new dialog is built on each 1032 prompt, replacing any earlier one in the field.
        blockPuzzleDialog = new BlockPuzzleDialog(this, this);
        blockPuzzleDialog.show();
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void checkCapteCha(double sliderXMoved, String token, String key, DragImageView dragImageView) {
                // The slide is sent as a point with Y fixed at 5.0 and X set to the slider
                // distance. The point is serialised with Gson and encrypted with AESUtil using the
                // key supplied by the captcha. It is posted together with the captcha token, and
                // the trailing 8 is passed as-is.
                Point point = new Point();
                point.setY(5.0);
                point.setX(sliderXMoved);
                String pointStr = new Gson().toJson(point);
                String pointJson = AESUtil.encode(pointStr, key);
                String phone = et_username.getText().toString().trim();
                LoginActivity.this.dragImageView = dragImageView;
                presenter.checkAsync(phone, pointJson, token, 8);
            }
        });
    }


    //新设备验证码登录
    public void showNewDiviceLoginTip2() {
        // Shown only from checkAsync's success branch, after the captcha check has passed.
        showToast("短信发送成功");
        final EditText mEdittext = new EditText(this);
        mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdittext.setHint("请输入收到的验证码");
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setTitle("验证码已发送至" + CommonUtil.parsePhone(et_username.getText().toString().trim())).setMessage("请注意查收短信").setCancelable(false).setView(mEdittext, 50, 20, 50, 0)
                .setNegativeButton("取消登录", null)
                .setPositiveButton("验证登录", null);
        AlertDialog dialog = alterDialog.create();
        // Kept so that LoginCode can dismiss this dialog; a wrong code leaves it open for another
        // try.
        codeDialog = dialog;
        dialog.show();
        // The positive listener is attached after show(), because getButton returns null before
        // that. Replacing the listener also stops the button from closing the dialog
        // automatically.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed phone number, the IMEI and the entered code; the reply arrives
                // in LoginCode.
                presenter.LoginCode(et_username.getText().toString().trim(), SystemUtil.getIMEI(context), mEdittext.getText().toString().trim());
            }
        });
    }

    /**
     * Stores the user's identifiers in preferences and on the App instance, and registers the push
     * alias from uid and did. It then starts MainActivity before clearing the ActiivtyStack, so
     * the app continues in the main screen.
     */
    public void successAfterLogin(UserInfo userInfo) {
        App.getPreUtils().put("userId", userInfo.getUid());
        App.getPreUtils().put("cid", userInfo.getCid());
        App.getPreUtils().put("did", userInfo.getDid());
        App.getPreUtils().put("eId", userInfo.getEid());
        App.getmInstance().setUserInfo(userInfo);
        App.getmInstance().setPhone(et_username.getText().toString().trim());
        JpushUtil.setAlias(context, userInfo.getUid(), userInfo.getDid());
        final Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        ActiivtyStack.getScreenManager().clearAllActivity();
    }
}
