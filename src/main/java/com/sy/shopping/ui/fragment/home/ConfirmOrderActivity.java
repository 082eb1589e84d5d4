/*
 * Runs the checkout screen for one order. It reads the order's amounts from the launching Intent,
 * shows them, and lets the user choose Alipay or WeChat. On confirm it sends a pay-status code to
 * the presenter's judgePrePay. The reply arrives in judgePrePay(EmptyModel): status "1" finishes
 * at once, and status "2" starts the chosen outside payment. Alipay runs through PayUtils in
 * initAliPay(String); WeChat runs through WxPayUtile, and its result comes back as a
 * WechatPayEvent. Every success path ends in success(), which opens PaySuccessActivity and
 * finishes this screen.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.base.event.WechatPayEvent;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.presenter.ConfirmOrderPresenter;
import com.sy.shopping.ui.view.ConfirmOrderView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.PayUtils;
import com.sy.shopping.utils.pay.wx.WxPayUtile;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.ConfirmOrderWindow;
import com.sy.shopping.widget.radio.NestedRadioGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单（拉起支付）
 */

@ActivityFragmentInject(
        contentViewId = R.layout.ac_confirm_order,
        isOpenEventBus = true
)

public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements ConfirmOrderView, ConfirmOrderWindow.PopupClickListener {

    @BindView(R.id.money)
    TextView mMoney;

    @BindView(R.id.tv_card_deduction)
    TextView mTvCard;

    @BindView(R.id.tv_Welfare)
    TextView mTvWelfare;

    @BindView(R.id.tv_deduction)
    TextView mTvDeDuction;

    @BindView(R.id.tv_net_pay)
    TextView mTvPay;

    @BindView(R.id.checkbox_alipay)
    RadioButton mCheckboxAlipay;

    @BindView(R.id.checkbox_wechat)
    RadioButton mCheckboxWechat;

    @BindView(R.id.checkbox_qiye)
    RadioButton checkbox_qiye;

    @BindView(R.id.layout_card)
    LinearLayout mCardLayout;


    @BindView(R.id.layout_deduction)
    LinearLayout mDeductionLayout;

    @BindView(R.id.ll_qiye)
    LinearLayout ll_qiye;

    @BindView(R.id.radioGroup)
    NestedRadioGroup radioGroup;

    /**
     * Filled from the "orderId" and "payPrice" extras; price is a decimal string of yuan, used for
     * Alipay, the WeChat fen conversion and the success screen's "money" extra.
     */
    public String orderId;
    private int mPayType;
    public String price;


    /**
     * Chooses which deduction rows initData shows; it is 3 when the "type" extra is absent, which
     * falls into the final else branch.
     */
    private int type;


    public String subject = "示例商店";

    /**
     * Passed to WxPayUtile as the payment description, along with the fen amount and order id.
     */
    public String body = "示例商店";

    private ConfirmOrderWindow window;
    /**
     * Read from the "isconvert" extra (default 0) and handed on unchanged to PaySuccessActivity.
     */
    private int isconvert;
    public static final int SDK_PAY_ALIPAY = 1;
    public static final int SDK_PAY_WECHAT = 2;

    @OnClick({R.id.tv_confirm_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_pay: //确认支付
                // Returns early when ClickLimit reports the tap came too soon. The binding's
                // DebouncingOnClickListener also filters taps before this point.
                if (!ClickLimit.isOnClick())
                    return;
                if (isJC) {
                    window = new ConfirmOrderWindow(this, this, this);
                    window.showAtLocation(view, Gravity.CENTER, 0, 0);
                } else {
                    // The loading indicator stays up until the presenter answers through
                    // judgePrePay(EmptyModel), which hides it.
                    showLoading();
                    // The code is 1 for Alipay, 2 for WeChat, and 3 when neither of those two
                    // buttons is checked.
                    int mPayStatus;
                    if (mCheckboxAlipay.isChecked()) {
                        mPayStatus = 1;
                    } else if (mCheckboxWechat.isChecked()) {
                        mPayStatus = 2;
                    } else {
                        mPayStatus = 3;
                    }
                    presenter.judgePrePay(mPayStatus, orderId);
                }
                break;
        }
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.confirm_order_title));
        initData();
    }

    private void initData() {
        // WeChat starts checked, so startPay chooses WeChat unless the user switches.
        mCheckboxWechat.setChecked(true);
        mCheckboxWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setChecked calls below fire the other button's listener. That button is not
                // pressed, so this guard returns at once and the two listeners don't call each
                // other over and over.
                if (!buttonView.isPressed()) return;
                mCheckboxWechat.setChecked(isChecked);
                // Keeps the two buttons mutually exclusive by hand: pressing WeChat off turns
                // Alipay on, and the reverse.
                mCheckboxAlipay.setChecked(!isChecked);
            }
        });
        mCheckboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                mCheckboxAlipay.setChecked(isChecked);
                mCheckboxWechat.setChecked(!isChecked);
            }
        });

        Intent intent = getIntent();
        isconvert = intent.getIntExtra("isconvert", 0);
        orderId = intent.getStringExtra("orderId");
        price = intent.getStringExtra("payPrice");
        String orderPrice = intent.getStringExtra("orderPrice");
        String fulidouPrice = intent.getStringExtra("fulidouPrice");
        String cardAmount = intent.getStringExtra("card");
        fromExchange = intent.getBooleanExtra("fromExchange", false);
        type = intent.getIntExtra("type", 3);
        mPayType = intent.getIntExtra("PayType", 0);
        // "total" is optional and the deduction text is set only when it is present. A non-numeric
        // value throws NumberFormatException from parseDouble.
        if (null != intent.getStringExtra("total")) {
            Double mTotal = Double.parseDouble(intent.getStringExtra("total"));
            mTvDeDuction.setText("-" + CommonUtil.formatDoule(mTotal) + "元");
        }

        // Replaces the title set in initView, because initData runs after that initTitle call.
        initTitle("收银台");

        mMoney.setText(CommonUtil.formatDoule(orderPrice) + "元");
        mTvPay.setText(CommonUtil.formatDoule(price) + "元");
        mTvWelfare.setText("-" + CommonUtil.formatDoule(fulidouPrice) + "元");
        Log.i("福利豆", CommonUtil.formatDoule(fulidouPrice));
        // For example, type 1 shows only the card row, 2 shows card and deduction, and 0 shows
        // only deduction. Any other value, including the default 3, shows the card row and fills
        // it from the "card" extra; only this branch sets mTvCard's text.
        if (type == 1) {
            mCardLayout.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mCardLayout.setVisibility(View.VISIBLE);
            mDeductionLayout.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            mDeductionLayout.setVisibility(View.VISIBLE);
        } else {
            mCardLayout.setVisibility(View.VISIBLE);
            mTvCard.setText("-" + CommonUtil.formatDoule(cardAmount) + "元");
        }


    }


    @Override
    public void confirm() {
        // Called back from ConfirmOrderWindow. It passes no bundle, so PaySuccessActivity gets no
        // type or money extras, and this screen stays open.
        startActivity(PaySuccessActivity.class, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPaySuccess_Wx(WechatPayEvent event) {
        // Only code 0 leads to success; any other code leaves the screen as it is with no message.
        if (event.getCode() == 0) {
            success("");
        }
    }


    public void success(String payType) {
        Bundle bundle = new Bundle();
        // An empty payType comes from the Alipay and WeChat paths. The label then follows the
        // Alipay button: "支付宝" if it is checked, otherwise "微信".
        if (TextUtils.isEmpty(payType)) {
            bundle.putString("type", mCheckboxAlipay.isChecked() ? "支付宝" : "微信");
        } else {
            bundle.putString("type", payType);
        }
        bundle.putString("money", price);
        bundle.putInt("isconvert", isconvert);
        // Broadcasts an EventBean with RespCode.CANCEL to EventBus subscribers, then finish()
        // removes this screen from the back stack.
        EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
        startActivity(PaySuccessActivity.class, bundle);
        finish();
    }

    //判断是否安装微信
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true on the first exact match with the WeChat
        // client's package name; it returns false for a null list or when nothing matches.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void judgePrePay(EmptyModel emptyModel) {
        hideLoading();
        // Status "1" ends at once, labelled 福利豆, and "2" starts the outside payment. Any other
        // status only hides the loading indicator.
        if ("1".equals(emptyModel.getStatus())) {
            success("福利豆");
        } else if ("2".equals(emptyModel.getStatus())) {
            startPay();
        }
    }

    @Override
    public void initAliPay(String url) {
        PayUtils payUtils = new PayUtils();
        // String.valueOf turns a null url into the text "null" rather than throwing.
        payUtils.pay(context, String.valueOf(url));
        payUtils.setLisenter(new PayUtils.PayStatusLisenter() {
            @Override
            public void ShowMessage(String message) {
                // Only non-empty messages reach the user as a toast.
                if (message != null && !"".equals(message)) {
                    showToast(message);
                }
            }

            @Override
            public void PaySuccess() {
                success("");
            }
        });
    }

    public void startPay() {
        // If neither button is checked, nothing is started.
        if (mCheckboxAlipay.isChecked()) {
            AliPay();
        } else if (mCheckboxWechat.isChecked()) {
            pay_wx();
        }
    }

    public void AliPay() {
        // Hands the order id and the price in yuan to the presenter; PayUtils itself runs in
        // initAliPay(String).
        presenter.initAliPay(orderId, price);
    }

    /**
     * When true, confirming opens ConfirmOrderWindow instead of calling judgePrePay.
     */
    private boolean isJC = false;

    public void pay_wx() {
        boolean isWeixinAvilible = isWeixinAvilible(context);
        // Without the client, a dialog asks the user to install it and no payment request is made.
        if (isWeixinAvilible) {
            try {
                // Converts yuan to fen, rounding to the nearest fen: "12.50" becomes 1250. A null or
                // non-numeric price, or a failure inside doPay, ends in the 价格异常 toast.
                String pp = "" + Math.round(Double.parseDouble(price) * 100);
                WxPayUtile.getInstance(context, pp, body, orderId).doPay();
            } catch (Exception e) {
                showToast("价格异常");
            }
        } else {
            showDialog("您还没有安装微信，请先安装微信客户端");
        }
    }

    /**
     * Set from the "fromExchange" extra in initData, defaulting to false.
     */
    boolean fromExchange = false;


}
