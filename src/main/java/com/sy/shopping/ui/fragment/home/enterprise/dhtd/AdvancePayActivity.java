/*
 * Shows the amount breakdown for an order and pays the rest through Alipay, WeChat Pay or a
 * deduction-only presenter call. onResume reads the order from the launching Intent. Type 0
 * carries a serialized PlaceOrderBean, and types 1 and 2 carry separate string extras; in every
 * case payPrice ends up holding the amount still owed. The submit click picks a presenter call
 * from payPrice and the two check boxes, and the presenter answers through initAliPay,
 * initWechatPay or initData. The deduction result and an Alipay success both open
 * PaySuccessActivity with extras chosen by type, then close this screen.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.PlaceOrderBean;
import com.sy.shopping.ui.bean.WeChatPayBean;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.presenter.AdvancePayPresenter;
import com.sy.shopping.ui.view.AdvancePayView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.PayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ActivityFragmentInject(contentViewId = R.layout.ac_advance_pay)
public class AdvancePayActivity extends BaseActivity<AdvancePayPresenter> implements AdvancePayView {

    @BindView(R.id.tv_totalmoney)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_Welfare)
    TextView mTvWelfare;
    @BindView(R.id.tv_net_pay)
    TextView mTvNetPay;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_card_deduction)
    TextView mTvCardUse;
    @BindView(R.id.checkbox_wechat)
    CheckBox mWechatCheckBox;
    @BindView(R.id.checkbox_alipay)
    CheckBox mAliPayCheckBox;
    @BindView(R.id.layout_deduction)
    RelativeLayout mDeductionLayout;
    @BindView(R.id.tv_deduction)
    TextView mTvDeduction;

    /**
     * Launch mode read from the "type" extra in onResume. Value 0 uses orderBean, and 1 or 2 use
     * string extras; it also chooses which extras go to PaySuccessActivity.
     */
    private int type;
    private String orderNum;
    /**
     * Set only when type is 0; initData and success read its rest money only in that case.
     */
    PlaceOrderBean orderBean;
    /**
     * Amount still to pay, parsed in onResume. OnClick sends a zero or negative value to
     * TotalDeduct instead of to a payment channel.
     */
    private double payPrice;
    /**
     * Passed on unchanged to PaySuccessActivity when type is not 0.
     */
    private int isconvert = 0;

    /**
     * The two check boxes behave as a radio pair: tapping either one leaves it checked and the
     * other unchecked, whatever their state before the tap.
     */
    @OnClick({R.id.checkbox_wechat, R.id.checkbox_alipay, R.id.btn_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_wechat:
                mWechatCheckBox.setChecked(true);
                mAliPayCheckBox.setChecked(false);
                break;
            case R.id.checkbox_alipay:
                mAliPayCheckBox.setChecked(true);
                mWechatCheckBox.setChecked(false);
                break;
            case R.id.btn_submit:
                // Example: payPrice 12.5 with Alipay checked calls AliPay, while WeChat checked or
                // neither box checked calls WeChatPay. A payPrice of 0 skips both and calls
                // TotalDeduct.
                if (payPrice > 0) {
                    if (mAliPayCheckBox.isChecked()) {
                        presenter.AliPay(orderNum);
                    } else {
                        presenter.WeChatPay("YOUR_WECHAT_APP_ID", orderNum);
                    }
                } else {
                    presenter.TotalDeduct(orderNum);
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("收银台");
    }

    @Override
    protected AdvancePayPresenter createPresenter() {
        return new AdvancePayPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so fields and labels are reloaded from the Intent each time the
        // screen returns to the foreground, including after another app hands control back.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isconvert = intent.getIntExtra("isconvert", 0);
        // Any other type leaves orderNum and the labels untouched, and payPrice stays 0 on first
        // entry.
        switch (type) {
            case 0:
                orderBean = (PlaceOrderBean) getIntent().getSerializableExtra("bean");
                orderNum = orderBean.getOrderNum();
                mTvTotalMoney.setText(CommonUtil.formatDoule(orderBean.getTotalFee()) + "元");
                mTvWelfare.setText("-" + CommonUtil.formatDoule(orderBean.getQuotaUse()) + "元");
                mTvCardUse.setText("-" + CommonUtil.formatDoule(orderBean.getCardUse()) + "元");
                mTvNetPay.setText(CommonUtil.formatDoule(orderBean.getRestMoney()) + "元");
                // parseDouble throws NumberFormatException for a non-numeric rest money and
                // NullPointerException for null, so the bean must carry a numeric string.
                payPrice = Double.parseDouble(orderBean.getRestMoney());
                break;
            case 1:
            case 2:
                orderNum = intent.getStringExtra("orderNum");
                String orderPrice = intent.getStringExtra("orderPrice");
                String formulaMoney = intent.getStringExtra("activity_money");
                String ReceiptAmount = intent.getStringExtra("receipt_amount");
                String QuotaAmount = intent.getStringExtra("quota_amount");
                // For these types the card deduction is fixed at "0", and the activity_money extra
                // feeds the optional package deduction row.
                setText(orderPrice, formulaMoney, QuotaAmount, ReceiptAmount, "0");
                // The receipt amount, not the order price, becomes payPrice, so a receipt of "0"
                // routes submit to TotalDeduct.
                payPrice = Double.parseDouble(ReceiptAmount);
                break;
        }
    }

    /**
     * Writes the four amount labels, putting a minus sign before each deduction. The extra
     * deduction row is shown only when formulaMoney is non-empty; null or "" hides it.
     */
    public void setText(String orderPrice, String formulaMoney, String QuotaAmount, String ReceiptAmount, String cardUse) {
        mTvTotalMoney.setText(CommonUtil.formatDoule(orderPrice) + "元");
        mTvWelfare.setText("-" + CommonUtil.formatDoule(QuotaAmount) + "元");
        mTvCardUse.setText("-" + CommonUtil.formatDoule(cardUse) + "元");
        mTvNetPay.setText(CommonUtil.formatDoule(ReceiptAmount) + "元");
        Log.i("formulaMoney", "套餐抵扣： " + formulaMoney);
        if (TextUtils.isEmpty(formulaMoney)) {
            mDeductionLayout.setVisibility(View.GONE);
        } else {
            mDeductionLayout.setVisibility(View.VISIBLE);
            mTvDeduction.setText("-" + CommonUtil.formatDoule(formulaMoney) + "元");
        }
    }

    /**
     * Presenter callback that opens the success screen. For types other than 0 it reports a paid
     * amount of "0.00", unlike success, which reports payPrice.
     */
    @Override
    public void initData(BaseData bean) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (type == 0) {
            intent.putExtra("money", orderBean.getRestMoney());
            intent.putExtra("isSuNing", true);
        } else {
            intent.putExtra("isconvert", isconvert);
            intent.putExtra("money", "0.00");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void initWechatPay(WeChatPayBean bean) {
        genPayReq(bean);
    }

    @Override
    public void initAliPay(String data) {
        // Passes the order string from the presenter to PayUtils. Its listener shows messages as
        // toasts and routes a successful payment to success.
        PayUtils payUtils = new PayUtils();
        payUtils.pay(this, data);
        payUtils.setLisenter(new PayUtils.PayStatusLisenter() {
            @Override
            public void ShowMessage(String msg) {
                showToast(msg);
            }

            @Override
            public void PaySuccess() {
                success("");
            }
        });
    }

    /**
     * payType is not read. The extras match initData except for types 1 and 2, which send
     * String.valueOf(payPrice), so a payPrice of 70 is reported as "70.0".
     */
    public void success(String payType) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if (type == 0) {
            intent.putExtra("money", orderBean.getRestMoney());
            intent.putExtra("isSuNing", true);
        } else {
            intent.putExtra("isconvert", isconvert);
            intent.putExtra("money", String.valueOf(payPrice));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Builds a WeChat PayReq from the prepay fields in the bean and sends it through an API
     * instance registered with the same app id; nothing in this class handles the payment result.
     */
    private void genPayReq(WeChatPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getPaySign();
        api.sendReq(req);
    }
}
