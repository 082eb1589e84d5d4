/*
 * Card-binding form. On tap it checks that the card number and password are not empty after
 * trimming, shows loading and asks the presenter to add the card for the current uid; the addCard
 * callback hides loading, shows a success toast and closes the screen.
 */
package com.sy.shopping.ui.fragment.my.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.presenter.AddCardPresenter;
import com.sy.shopping.ui.view.AddCardView;

@ActivityFragmentInject(contentViewId = R.layout.ac_add_card)
public class AddCardActivity extends BaseActivity<AddCardPresenter> implements AddCardView {
    @BindView(R.id.card_no)
    EditText mEdCardNumber;
    @BindView(R.id.card_pwd)
    EditText mEtCardPwd;

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.add_card_title));
    }

    @OnClick({R.id.tv_add})
    public void OnClick(View view) {
        String cardNumber = mEdCardNumber.getText().toString().trim();
        String cardPwd = mEtCardPwd.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请填写苏鹰卡号码");
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            showToast("请填写苏鹰卡密码");
            return;
        }
        showLoading();
        presenter.addCard(getUid(), cardNumber, cardPwd);
    }

    @Override
    protected AddCardPresenter createPresenter() {
        return new AddCardPresenter(this);
    }

    @Override
    public void addCard(BaseData<String> data) {
        hideLoading();
        showToast("添加成功");
        finish();
    }
}
