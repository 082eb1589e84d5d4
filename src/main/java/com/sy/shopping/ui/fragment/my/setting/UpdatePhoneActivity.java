/*
 * Phone-number screen: initView sets the title and shows the account's current phone number from
 * App inside a formatted string resource, and tapping the reset row opens ResetPhoneActivity.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.presenter.UpdatePhonePresenter;
import com.sy.shopping.ui.view.UpdatePhoneView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_update_phone)
public class UpdatePhoneActivity extends BaseActivity<UpdatePhonePresenter> implements UpdatePhoneView {
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * A click rejected by ClickLimit.isOnClick() is ignored.
     */
    @OnClick({R.id.layout_zhongzhi})
    public void onClick() {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ResetPhoneActivity.class, null);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.update_phone_title));
        // The phone number fills the format placeholder of login_device_manage_hint4.
        tv_phone.setText(String.format(context.getResources().getString(R.string.login_device_manage_hint4), App.getmInstance().getPhone()));
    }

    @Override
    protected UpdatePhonePresenter createPresenter() {
        return new UpdatePhonePresenter(this);
    }
}
