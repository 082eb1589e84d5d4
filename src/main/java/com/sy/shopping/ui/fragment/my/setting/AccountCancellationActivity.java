/*
 * Deletes the user's account after confirmation. Tapping the cancellation text opens a
 * DefaultWindow dialog, and its right button starts the presenter's DeleteUser request. When the
 * presenter reports success through DeleteUser(), stored preferences are cleared and the login
 * screen replaces every open activity.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.presenter.AccountCancellationPresenter;
import com.sy.shopping.ui.view.AccountCancellationView;
import com.sy.shopping.widget.DefaultWindow;

@ActivityFragmentInject(contentViewId = R.layout.ac_account_cancellation)
public class AccountCancellationActivity extends BaseActivity<AccountCancellationPresenter> implements AccountCancellationView, DefaultWindow.PopupClickListener {
    @BindView(R.id.tv_cancellation)
    TextView tv_cancellation;

    /**
     * A new dialog is built on each tap; the button callbacks dismiss whichever one was created
     * last.
     */
    private DefaultWindow window;

    @OnClick({R.id.tv_cancellation})
    public void OnClick() {
        // This activity is passed as the PopupClickListener, so the dialog's buttons call
        // onLeftClick and onRightClick below.
        window = new DefaultWindow(this, context, this);
        window.setTitle("账号注销");
        window.setContent("您是否确认注销账号？");
        window.setTv_left("取消");
        window.setTv_right("确认注销");
        window.setRightColor(getResources().getColor(R.color.theme_color));
        window.showAtLocation(tv_cancellation, Gravity.CENTER, 0, 0);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.account_cancellation_title));
    }

    @Override
    protected AccountCancellationPresenter createPresenter() {
        return new AccountCancellationPresenter(this);
    }

    @Override
    public void onLeftClick() {
        window.dismiss();
    }

    @Override
    public void onRightClick() {
        window.dismiss();
        showLoading();
        presenter.DeleteUser(getUid());
    }

    @Override
    public void DeleteUser() {
        // Hides the loading indicator shown in onRightClick before leaving.
        hideLoading();
        logout();
    }

    public void logout() {
        App.getPreUtils().clear();
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing task, so Back cannot return to the
        // deleted account's screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
