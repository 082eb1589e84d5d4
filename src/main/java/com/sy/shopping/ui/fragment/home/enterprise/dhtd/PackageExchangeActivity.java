/*
 * Takes an exchange code typed by the user, sends it to the presenter and routes to the next
 * screen based on the type the server returns. A successful exchange reaches exchangeByCode, which
 * calls startActivityModel with type and aid. Types 1 and 2 open PackageListActivity and type 3
 * opens ChooseExchangeTypeActivity, each with the trimmed code as ticket. A code-300 error
 * reporting an unpaid order shows RemindPayDialog, which lets the user cancel that order and
 * continue through OrderCancel, or open the order details and leave.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.fragment.my.order.OrderDetailsActivity;
import com.sy.shopping.ui.presenter.PackageExchangePresenter;
import com.sy.shopping.ui.view.PackageExchangeView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.RemindPayDialog;

/**
 * 套餐兑换
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_package_exchange)
public class PackageExchangeActivity extends BaseActivity<PackageExchangePresenter> implements PackageExchangeView {
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    @OnClick({R.id.exchange, R.id.title_right_tv})
    public void onClick(View view) {
        // Clicks that ClickLimit rejects are dropped before either button is handled.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.exchange:
                // An empty or whitespace-only code is rejected before any request is made.
                if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                    showToast("请先输入兑换码");
                    return;
                }
                showLoading();
                presenter.exchangeByCode(mCode.getText().toString().trim());
                break;
            case R.id.title_right_tv:
                startActivity(PackageRecordActivity.class, null);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.package_exchange_title));
        setRightText(getResources().getString(R.string.package_exchange_hint1));
    }

    @Override
    protected PackageExchangePresenter createPresenter() {
        return new PackageExchangePresenter(this);
    }

    @Override
    public void onErrorCode(BaseData model) {
        hideLoading();
        // Only code 300 gets special handling; any other code just hides the loading view.
        if (model.getCode() == 300) {
            EmptyModel emtyModel = (EmptyModel) model.getData();
            String message = model.getMessage();
            // Needs an exact match on the message text; any other 300 message is only shown as a
            // toast.
            if (message.equals("该兑换码已生成未支付订单")) {
                int aid = emtyModel.getAid();
                int type = emtyModel.getType();
                Log.i("type+aid", type + "   " + aid);
                RemindPayDialog.newInstance(model.getOrder(), message, new RemindPayDialog.OnSelectListener() {
                    @Override
                    public void OnCancel(String ordernum) {
                        // Cancels with the aid and type from the error data; OrderCancel then
                        // routes with them just as a successful exchange would.
                        presenter.OrderCancel(aid, type, ordernum);
                    }

                    @Override
                    public void pay(String ordernum) {
                        Intent intent = new Intent(getApplicationContext(), OrderDetailsActivity.class);
                        intent.putExtra("ordernum", ordernum);
                        // The type extra is passed as the string "1", not as an int.
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                    }
                }).show(getSupportFragmentManager(), "");
            } else {
                hideLoading();
                showToast(message);
            }

        }
    }

    @Override
    public void exchangeByCode(EmptyModel data) {
        hideLoading();
        int aid = data.getAid();
        int type = data.getType();
        startActivityModel(type, aid);

    }

    @Override
    public void OrderCancel(int aid, int type) {
        startActivityModel(type, aid);
    }

    /**
     * The ticket is read from the input field at call time. For example, type 2 with aid 7 opens
     * PackageListActivity with aid 7, type 2 and the current code. Any type other than 1, 2 or 3
     * opens nothing.
     */
    public void startActivityModel(int type, int aid) {
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("aid", aid);
            bundle.putInt("type", 1);
            bundle.putString("ticket", mCode.getText().toString().trim());

            startActivity(PackageListActivity.class, bundle);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("aid", aid);
            bundle.putInt("type", 2);
            bundle.putString("ticket", mCode.getText().toString().trim());
            startActivity(PackageListActivity.class, bundle);
        } else if (type == 3) {
            // Unlike types 1 and 2, this bundle carries no type key.
            Bundle bundle = new Bundle();
            bundle.putInt("aid", aid);
            bundle.putString("ticket", mCode.getText().toString().trim());
            startActivity(ChooseExchangeTypeActivity.class, bundle);
        }
    }


}
