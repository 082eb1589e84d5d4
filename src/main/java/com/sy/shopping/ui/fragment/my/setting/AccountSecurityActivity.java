/*
 * Menu of account security actions: each of four rows opens its own screen after passing
 * ClickLimit. The targets are password change, phone change, login device management and
 * AccountCancellationActivity. Nothing is sent to the presenter here.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.activity.ForgetPasswordActivity;
import com.sy.shopping.ui.presenter.AccountSecurityPresenter;
import com.sy.shopping.ui.view.AccountSecurityView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_account_security)
public class AccountSecurityActivity extends BaseActivity<AccountSecurityPresenter> implements AccountSecurityView{

    @OnClick({R.id.ll_update_password, R.id.ll_update_phone, R.id.ll_login_device_manage, R.id.ll_account_cancellation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_update_password:
                // Returning when ClickLimit.isOnClick() is false means a rejected tap opens no
                // screen; every branch repeats this check.
                if (!ClickLimit.isOnClick())
                    return;
                // The password row reuses ForgetPasswordActivity and passes "type" 2 in the
                // extras; the other rows pass no extras.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.ll_update_phone:
                if (!ClickLimit.isOnClick())
                    return;
                startActivity(UpdatePhoneActivity.class, null);
                break;
            case R.id.ll_login_device_manage:
                if (!ClickLimit.isOnClick())
                    return;
                startActivity(LoginDeviceManageActivity.class, null);
                break;
            case R.id.ll_account_cancellation:
                if (!ClickLimit.isOnClick())
                    return;
                startActivity(AccountCancellationActivity.class, null);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.account_security_title));
    }


    @Override
    protected AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter(this);
    }
}
