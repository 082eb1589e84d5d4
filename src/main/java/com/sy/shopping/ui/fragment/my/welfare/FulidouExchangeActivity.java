/*
 * Lets the user redeem an exchange code for welfare beans (福利豆). Tapping the exchange button trims
 * the typed code, rejects an empty one with a toast, shows a loading indicator and passes the code
 * to the presenter. The presenter reports success through wquotaExchange with the redeemed amount.
 * That callback broadcasts a WELFARE event so listening screens can refresh the balance, then asks
 * the user whether to redeem another code or leave.
 */
package com.sy.shopping.ui.fragment.my.welfare;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.presenter.FulidouExchangePresenter;
import com.sy.shopping.ui.view.FulidouExchangeView;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_package_exchange
)
public class FulidouExchangeActivity extends BaseActivity<FulidouExchangePresenter> implements FulidouExchangeView {
    @BindView(R.id.code)
    EditText mCode;
    @Override
    public void initView() {
        super.initView();
        initTitle("福利豆兑换");
    }

    @Override
    protected FulidouExchangePresenter createPresenter() {
        return new FulidouExchangePresenter(this);
    }
    @OnClick({R.id.exchange})
    public void onClick() {
        // The code is trimmed here and trimmed again when sent, so a code of only spaces counts as
        // empty and is never sent.
        if(TextUtils.isEmpty(mCode.getText().toString().trim())){
            showToast("请先输入兑换码");
            return;
        }
        showLoading();
        presenter.wquotaExchange(mCode.getText().toString().trim());
    }

    @Override
    public void wquotaExchange(String data) {
        hideLoading();
        // The button stays disabled while the dialog is up and is enabled again only through 继续兑换;
        // 确定 closes the screen instead.
        findViewById(R.id.exchange).setEnabled(false);
        EventBus.getDefault().post(new EventBean(RespCode.WELFARE));
        new AlertDialog.Builder(context).setTitle("提示").setMessage("已成功兑换" + data + "福利豆")
                .setNegativeButton("继续兑换", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    findViewById(R.id.exchange).setEnabled(true);
                }).setPositiveButton("确定", (dialogInterface, i) ->
                        finish()).show();
    }
}
