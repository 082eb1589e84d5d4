/*
 * Runs the cashier screen for a phone-recharge or goods order. It reads the order amounts from the
 * launching intent and shows the total, the deductions and the amount payable, with WeChat Pay
 * selected by default. Confirming sends a cashier request for goods type "1" or "3". The reply in
 * cashier either starts payment or goes straight to the success screen. Alipay runs through the
 * presenter, then MobileAlipay and PayUtils; WeChat runs through WxPayMobileUtile and reports back
 * as a WechatPayEvent. Every success path ends in success, which opens PaySuccessActivity and
 * closes this screen.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.WechatPayEvent;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.PayPhone;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.presenter.PayPhonePresenter;
import com.sy.shopping.ui.view.PayPhoneView;
import com.sy.shopping.utils.PayUtils;
import com.sy.shopping.utils.pay.wx.WxPayMobileUtile;
import com.sy.shopping.widget.DefaultWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(contentViewId = R.layout.ac_pay_phone, isOpenEventBus = true)
public class PayPhoneActivity extends BaseActivity<PayPhonePresenter> implements PayPhoneView {

    @BindView(R.id.sykdk)
    TextView sykdk;
    @BindView(R.id.flddk)
    TextView flddk;
    @BindView(R.id.fld)
    LinearLayout fld;
    @BindView(R.id.sfje)
    TextView sfje;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.checkbox_wechat)
    RadioButton mCheckboxWechat;
    @BindView(R.id.checkbox_alipay)
    RadioButton mCheckboxAlipay;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.syk)
    LinearLayout syk;
    /**
     * Amount actually charged, as a decimal string. It comes from pay_money for JSON orders or
     * from the shijizhifu extra for type "2", and is used by both payment requests and the success
     * screen.
     */
    public String price;
    private String total_price;
    private String wquota_use;
    private String card_use;
    /**
     * For JSON orders, orderId and ordernum hold the same number: orderId goes to WeChat Pay and
     * ordernum to the presenter calls. Type "2" sets only ordernum, so orderId stays null there.
     */
    private String ordernum;
    public String orderId;
    private int type;
    private String pay_money;
    public String body = "示例商店";
    private String goodstype;
    private String shijizhifu;
    /**
     * Order_id and ticket are filled only on the type "2" path; on every other path they are
     * passed to the success screen as null.
     */
    private String Order_id;
    private String ticket;
    private Boolean isFulidou;
    private String payPhone;
    /**
     * Confirmation popup. The field is reassigned each time a popup is shown, so each anonymous
     * listener dismisses the popup that is currently open.
     */
    private DefaultWindow window;

    @OnClick({R.id.rl_back, R.id.tv_confirm_pay, R.id.ll_ali, R.id.ll_wx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Back arrow asks first: the right button dismisses the popup and finishes the
                // screen, and the left button only dismisses it.
                window = new DefaultWindow(this, context, new DefaultWindow.PopupClickListener() {
                    @Override
                    public void onLeftClick() {
                        window.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        window.dismiss();
                        finish();
                    }
                });
                window.setContent("确定删除全部历史记录？");
                window.setTv_left("取消");
                window.setTv_right("确定");
                window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_confirm_pay:
                // 确认购买
                showLoading();
                // Type "1" uses the normal cashier request and type "3" the oil one; either reply
                // arrives in cashier.
                if (goodstype.equals("1")) {
                    presenter.cashier(getUid(), ordernum);
                } else if (goodstype.equals("3")) {
                    presenter.oilcashier(getUid(), ordernum);
                }
                break;
            case R.id.ll_ali:
                // Tapping a row sets both buttons in code. These changes are not touch-initiated,
                // so the change listeners in initData ignore them.
                mCheckboxAlipay.setChecked(true);
                mCheckboxWechat.setChecked(false);
                break;
            case R.id.ll_wx:
                mCheckboxAlipay.setChecked(false);
                mCheckboxWechat.setChecked(true);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    private void initData() {
        initTitle("收银台");
        // 选中微信支付
        mCheckboxWechat.setChecked(true);
        mCheckboxWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to the user's own touch. Without this guard, the setChecked calls
                // below would fire the other button's listener, which would set this one again,
                // over and over.
                if (!buttonView.isPressed()) {
                    return;
                }
                mCheckboxWechat.setChecked(isChecked);
                mCheckboxAlipay.setChecked(!isChecked);
            }
        });
        mCheckboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                mCheckboxAlipay.setChecked(isChecked);
                mCheckboxWechat.setChecked(!isChecked);
            }
        });
        goodstype = getIntent().getStringExtra("type");
        // Types "1", "3", "4" and "5" carry the whole order as one PayPhone JSON string; type "2"
        // carries separate extras instead.
        if (goodstype.equals("1") || goodstype.equals("3") || goodstype.equals("4") || goodstype.equals("5")) {
            // 订单信息以 JSON 形式传入
            payPhone = getIntent().getStringExtra("payPhone");
            Gson gson = new Gson();
            PayPhone applist = gson.fromJson(payPhone, new TypeToken<PayPhone>() {
            }.getType());
                orderId = ordernum = applist.getOrdernum();
                total_price = applist.getTotal_price();
                wquota_use = applist.getWquota_use();
                pay_money = applist.getPay_money();
                type = applist.getType();
                card_use = applist.getCard_use();
                mMoney.setText(total_price);
                sykdk.setText(card_use);
            Log.e("类型re",ordernum);
            // Only the exact text "0.00" hides a deduction row, because the comparison is on
            // strings, so "0" or "0.0" would still show.
            if (wquota_use.equals("0.00")) {
                fld.setVisibility(View.GONE);
            }
            if (card_use.equals("0.00")) {
                syk.setVisibility(View.GONE);
            }
            price = pay_money;
            flddk.setText(wquota_use);
            sfje.setText(price);
        } else if (goodstype.equals("2")) {
            // 订单信息以单独参数传入
            type = 2;
            shijizhifu = getIntent().getStringExtra("shijizhifu");
            wquota_use = getIntent().getStringExtra("quota");
            ordernum = getIntent().getStringExtra("orderno");
            total_price = getIntent().getStringExtra("total_price");
            Order_id = getIntent().getStringExtra("Order_id");
            ticket = getIntent().getStringExtra("Ticket");
            isFulidou = getIntent().getBooleanExtra("isfulidou", false);
            // Concatenation makes price a non-null String even when the shijizhifu extra is
            // absent.
            price = "" + shijizhifu;
            mMoney.setText(total_price);
            // By default no deduction is shown and the full total is payable; when isfulidou is
            // true, the block below replaces both values.
            flddk.setText("0.00");
            sfje.setText(total_price);
            if (isFulidou) {
                // A payable amount of "0.00" means the deduction covered everything, so the
                // deduction row shows the total. For example, total "50.00" with shijizhifu "0.00"
                // shows 50.00 deducted and 0.00 payable.
                if (shijizhifu.equals("0.00")) {
                    wquota_use = total_price;
                }
                flddk.setText(wquota_use);
                sfje.setText(price);
            }

        }

    }

    @Override
    protected PayPhonePresenter createPresenter() {
        return new PayPhonePresenter(this);
    }

    @Override
    public void cashier(BaseData baseData) {
        // The reply data is read as a Double. A positive amount still owed starts the chosen
        // payment; zero or less means nothing is left to pay, so the screen goes straight to
        // success with a fixed label instead of a payment method name.
        if ((Double) baseData.getData() > 0) {
            startPay();
        } else {
            success("福利豆");
        }
    }

    @Override
    public void MobileAlipay(BaseData baseData) {
        // The reply data is handed to PayUtils as the payment string. Messages become toasts, and
        // PaySuccess calls success with an empty label, which resolves to the Alipay name because
        // that button is checked.
        PayUtils payUtils = new PayUtils();
        payUtils.pay(context, String.valueOf(baseData.getData()));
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

    // 支付宝支付 或者 微信支付
    public void startPay() {
        // Alipay is requested through the presenter for types "1" and "3" only, and its answer
        // comes back in MobileAlipay. WeChat Pay is started directly from here.
        if (mCheckboxAlipay.isChecked()) {
            // 支付宝支付
            if (goodstype.equals("1")) {
                presenter.MobileAlipay(ordernum, price);
            } else if (goodstype.equals("3")) {
                presenter.OliAlipay(ordernum, price);
            }
        } else if (mCheckboxWechat.isChecked()) {
            // 微信支付
            pay_wx(goodstype);
        }
    }

    public void success(String msg1) {
        Bundle bundle = new Bundle();
        // An empty msg1 means a real payment, so the label follows whichever button is checked; a
        // non-empty msg1, as in the fully covered case, is used as is.
        bundle.putString("type", TextUtils.isEmpty(msg1) ? mCheckboxAlipay.isChecked() ? "支付宝" : "微信" : msg1);
        bundle.putString("money", "" + price);
        bundle.putString("typee", goodstype);
        bundle.putString("Order_id", Order_id);
        bundle.putString("Ticket", ticket);
        bundle.putInt("flag", 1);
        startActivity(PaySuccessActivity.class, bundle);
        // Finishing keeps the user from returning to a cashier for an order that is already paid.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPaySuccess_Wx(WechatPayEvent event) {
        // Only code 0 is treated as success; any other code leaves the cashier open so the user
        // can choose again.
        if (event.getCode() == 0) {
            success("");
        }
    }

    /**
     * 拦截消息，手机返回键消息
     */
    @Override
    public void onBackPressed() {
        // Same confirmation as the back arrow, except that confirming runs the inherited back
        // handling. PayPhoneActivity.super is needed because a plain super inside the anonymous
        // listener would refer to the listener's own class.
        window = new DefaultWindow(this, context, new DefaultWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick() {
                window.dismiss();
                PayPhoneActivity.super.onBackPressed();
            }
        });
        window.setContent("确定删除全部历史记录？");
        window.setTv_left("取消");
        window.setTv_right("确定");
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
    }

    public void pay_wx(String goodstype_wx) {
        if (isWeixinAvilible(context)) {
            try {
                // 金额换算为分
                String pp = "" + Math.round(Double.parseDouble(price) * 100);
                WxPayMobileUtile.getInstance(context, pp, body, orderId, goodstype_wx).doPay();
            } catch (Exception e) {
                showToast("价格异常");
            }
        } else {
            showDialog("您还没有安装微信，请先安装微信客户端");
        }
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the installed packages and stops at the first one whose name matches the WeChat
        // package. A null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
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

}
