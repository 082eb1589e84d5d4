/*
 * Shows a zone shopping cart in one of two modes, chosen by the fromExchange extra. Exchange mode
 * lists goods through CompanyCartQuickAdapter loaded by presenter.getShopCarList; the other mode
 * lists products through PayGetAdapter loaded by presenter.cartDo. Presenter callbacks
 * (getShopCarList, cartDo, addShopCart, user_quota, CheckPayPrice) write the shared fields
 * isenough, shopCartBean and cartBean and toggle the quota, welfare-bean and pay-price views. The
 * address id rid, taken from the default address or the address picker, is sent with every load
 * and submission. The actionGet button goes through payPrice to a PromptDialog, whose confirm
 * leads to submitCart, SubmitOrder or paymore; those callbacks open a result or payment screen and
 * finish this activity.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.CompanyCartQuickAdapter;
import com.sy.shopping.ui.adapter.PayGetAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CartDaoBean;
import com.sy.shopping.ui.bean.CheckPayBean;
import com.sy.shopping.ui.bean.NeedPayMore;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartBean;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.bean.SubmitBean;
import com.sy.shopping.ui.fragment.home.ConfirmOrderActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.presenter.CompanyCartPresenter;
import com.sy.shopping.ui.view.CompanyCartView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as item listener for both adapters, but initData installs
 * just one adapter, chosen by fromExchange, so each mode receives only its own adapter's
 * callbacks.
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_company_cart)
public class CompanyCartActivity extends BaseActivity<CompanyCartPresenter> implements CompanyCartView, CompanyCartQuickAdapter.OnItemClickListener, PayGetAdapter.OnItemClickListener {
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.actionGet)
    Button mActionGet;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.data)
    LinearLayout mData;
    @BindView(R.id.nodata)
    RelativeLayout mNodata;
    @BindView(R.id.layoutHas)
    RelativeLayout mLayoutHas;
    @BindView(R.id.layout_addaddress)
    RelativeLayout mLayoutAddaddress;
    private CompanyCartQuickAdapter mAdapter;
    /**
     * Receiving address id. It is null until getAddressList finds a default entry or
     * onActivityResult returns a picked one, and actionGet refuses to submit while it is empty.
     */
    private String rid;
    /**
     * aid, pid and ticket are read from the launching intent in initData and passed unchanged into
     * presenter requests.
     */
    private String aid;
    private String ticket;
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;

    //福利豆和剩余额度
    @BindView(R.id.quota)
    TextView quota;
    @BindView(R.id.edu)
    TextView mEdu;
    @BindView(R.id.fulidou)
    RelativeLayout mFuLayout;
    @BindView(R.id.switch_compat)
    Switch switchCompat;


    private String pid;
    private PayGetAdapter mPayGetAdapter;
    /**
     * True when the current total fits in the remaining quota. Every load and update callback
     * rewrites it, and payPrice reads it to choose between the free-claim dialog and the pay-more
     * dialog.
     */
    private boolean isenough;
    /**
     * goodslist and shopCartBean hold the last exchange-mode response; addShopCart (isprice 0) and
     * user_quota read shopCartBean, so they depend on getShopCarList having run first.
     */
    private List<ShopCartBean.GoodslistBean> goodslist;
    private BaseData<ShopCartBean> shopCartBean;
    @BindView(R.id.ordermoney)
    TextView ordermoney;
    /**
     * Last cartDo response, read by the non-zero isprice branch of addShopCart and by user_quota
     * outside exchange mode.
     */
    private CartDaoBean cartBean;
    /**
     * Address label handed to PromptDialog; it stays null until an address has been set.
     */
    private String mAddressText;
    /**
     * Never reassigned in this class; paymore forwards it to ConfirmOrderActivity.
     */
    private int isconvert = 1;
    private boolean fromExchange;
    private double allEdu;
    private static final int EXCHANGE_ACTIVITIES = 0x01;
    /**
     * SubmitOrder sends this as the type extra to AdvancePayActivity, whereas paymore sends the
     * literal 1.
     */
    private static final int PAY_GET_MONEY = 0x02;
    @BindView(R.id.layout_pay_price)
    RelativeLayout mPayPriceLayout;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;

    @OnClick({R.id.actionGet, R.id.layoutHas, R.id.layout_addaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionGet:
                // Both branches return early when ClickLimit.isOnClick() is false, so a rejected
                // tap does nothing.
                if (!ClickLimit.isOnClick()) return;
                // Every submission request sends rid, so submitting without an address is blocked
                // here.
                if (TextUtils.isEmpty(rid)) {
                    showToast("请先完善收货地址");
                    return;
                }
                payPrice();
                Log.i("是否超额", "" + isenough);
                break;
            case R.id.layoutHas:
            // Both the filled-in address block and the empty add-address block open the picker.
            case R.id.layout_addaddress:
                if (!ClickLimit.isOnClick()) return;
                startAddress();
                break;
        }

    }


    @Override
    public void initView() {
        super.initView();
        initTitle("专区购物车");
        initData();
    }

    /**
     * Reads the launch extras, installs the adapter for the mode, then requests the address list
     * and starts a load right away. This first getData runs with rid still null; getAddressList
     * loads again once a default address sets rid.
     */
    private void initData() {
        aid = getIntent().getStringExtra("aid");
        pid = getIntent().getStringExtra("pid");
        ticket = getIntent().getStringExtra("ticket");
        allEdu = getIntent().getDoubleExtra("allEdu", 0);
        fromExchange = getIntent().getBooleanExtra("fromExchange", false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // mAdapter stays null outside exchange mode and mPayGetAdapter stays null inside it, so
        // getShopCarList and cartDo each rely on the mode matching.
        if (fromExchange) {
            mAdapter = new CompanyCartQuickAdapter(context, this);
            mRecyclerview.setAdapter(mAdapter);
        } else {
            mPayGetAdapter = new PayGetAdapter(context, this);
            mRecyclerview.setAdapter(mPayGetAdapter);

        }
        getDefaultAddr();
        getData();

        // Any change of checked state fires this, including setChecked(false) calls made in
        // addShopCart and user_quota, so those calls can trigger another request. Exchange mode
        // reloads the whole cart because getShopCarList sends the switch as its last argument; the
        // other mode asks only for a recomputed pay price.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (fromExchange) {
                    getData();
                } else {
                    showLoading();
                    // This branch runs only when fromExchange is false, so the last argument is 1.
                    // The result arrives in CheckPayPrice.
                    presenter.CheckPayPrice(getUid(), aid, switchCompat.isChecked() ? 1 : 0,
                            fromExchange ? 2 : 1);
                }
            }
        });
    }

    /**
     * The reply comes back in getAddressList, which looks for the entry flagged as default.
     */
    private void getDefaultAddr() {
        presenter.getAddressList(1);
    }

    /**
     * Both requests send rid, which can still be null before an address is known; exchange mode
     * also sends ticket and the switch state as 1 or 0.
     */
    public void getData() {
        showLoading();
        if (fromExchange) {
            presenter.getShopCarList(getUid(), aid, rid, ticket, switchCompat.isChecked() ? 1 : 0);
        } else {
            presenter.cartDo(getUid(), aid, rid);
        }
    }

    @Override
    protected CompanyCartPresenter createPresenter() {
        return new CompanyCartPresenter(this);
    }


    /**
     * Deletion happens only after the positive button; its result returns in shopcart_del, which
     * reloads the cart.
     */
    @Override
    public void onQuickDeleteClick(ShopCartBean.GoodslistBean goodslistBean) {
        String id = goodslistBean.getId();
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否确认删除？")
                .setCancelable(false)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确认删除", (dialog, which) -> {
                    showLoading();
                    ((CompanyCartPresenter) presenter).shopcart_del(id);
                }).create().show();
    }

    /**
     * Quantity changes from the exchange adapter are debounced like the buttons before being
     * forwarded with the row's views and stock limit.
     */
    @Override
    public void onChangItem(String sid, String tid, String price, String skuid, int number, String key, int symbol, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd, TextView mTvInventorStatus, int stockNum) {
        if (!ClickLimit.isOnClick()) return;
        ChangItem(sid, tid, price, skuid, number, key, symbol, mTvNum, mImageReduct, mImageAdd, mTvInventorStatus, stockNum);
    }

    /**
     * Same confirmation flow for the pay-mode adapter; both delete paths end in the single
     * shopcart_del callback.
     */
    @Override
    public void onPayDeleteClick(CartDaoBean.ListBean.ProductBean productBean) {
        String id = productBean.getId();
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否确认删除？")
                .setCancelable(false)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确认删除", (dialog, which) -> {
                    showLoading();
                    ((CompanyCartPresenter) presenter).shopcart_del(id);
                }).create().show();
    }

    /**
     * Unlike onChangItem, this path has no ClickLimit check.
     */
    @Override
    public void onAddShopGood(String skuId, int num, String tid, String price, String key, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd, TextView mTvInventorStatus, int stockNum) {
        AddShopGood(skuId, num, tid, price, key, mTvNum, mImageReduct, mImageAdd, mTvInventorStatus, stockNum);
    }

    /**
     * The returned bean is ignored; a full reload brings the list and totals up to date after the
     * delete.
     */
    @Override
    public void shopcart_del(ShopCart bean) {
        hideLoading();
        getData();
    }

    /**
     * @param isprice 为 0 时按专区购物车数据计算福利豆额度，否则按结算数据计算
     */
    @Override
    public void addShopCart(ShopGoodBean shopGoodBean, int isprice, int stockNum, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd, TextView mTvInventorStatus) {
        hideLoading();
        if (isprice == 0) {
            //校验商品数量加减
            //库存的状态
            int num = shopGoodBean.getNum();
            // Picks the row's button icons from the new quantity. Example with stockNum 5: num 3
            // gives black plus and minus and hides the inventory notice, num 1 switches minus to
            // ic_minus_sign, and num 5 switches plus to ic_plus and shows the notice. A quantity
            // outside these cases leaves the icons as they were.
            if (num > 1 && num < stockNum) {
                if (mTvInventorStatus.getVisibility() == View.VISIBLE) {
                    mTvInventorStatus.setVisibility(View.GONE);
                }
                mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            } else if (num == 1) {
                mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            } else if (num == stockNum) {
                // When stockNum is 99, reaching it leaves the icons and notice unchanged.
                if (stockNum != 99) {
                    mTvInventorStatus.setVisibility(View.VISIBLE);
                    mImageAdd.setImageResource(R.mipmap.ic_plus);
                    mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
                }
            }
            mTvNum.setText(String.valueOf(shopGoodBean.getNum()));
            // An excess of exactly 0 counts as within quota here, whereas getShopCarList requires
            // the value to be strictly above 0.
            isenough = shopGoodBean.getExcess() >= 0;
            if (isenough) {
                mEdu.setText("¥" + CommonUtil.formatDoule(shopGoodBean.getExcess()));
                quota.setText("剩余额度");
                mFuLayout.setVisibility(View.GONE);
                mPayPriceLayout.setVisibility(View.GONE);
            } else {
                quota.setText("超出额度");
                mEdu.setText("¥" + CommonUtil.formatDoule(Math.abs(shopGoodBean.getExcess())));
                mFuLayout.setVisibility(View.VISIBLE);
                // The quota label comes from shopCartBean, the last getShopCarList response.
                ordermoney.setText("福利豆（额度： " + CommonUtil.formatDoule(shopCartBean.getData().getWquota()) + "）");
                // If the switch was on, setChecked(false) fires the switch listener, which reloads
                // the exchange cart through getData.
                if (shopCartBean.getData().getWquota().equals("0.00")) {
                    switchCompat.setChecked(false);
                    switchCompat.setEnabled(false);
                }
                // In this branch the server's pay_price is shown as is, without subtracting the
                // bean quota.
                if (shopGoodBean.getPay_price() > 0) {
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText("¥" + CommonUtil.formatDoule(shopGoodBean.getPay_price()));
                } else {
                    mPayPriceLayout.setVisibility(View.GONE);
                }

            }
        } else {
            // Same icon and quota logic as above, but the bean quota comes from cartBean and the
            // amount to pay is derived locally from the switch.
            int num = shopGoodBean.getNum();
            if (num > 1 && num < stockNum) {
                if (mTvInventorStatus.getVisibility() == View.VISIBLE) {
                    mTvInventorStatus.setVisibility(View.GONE);
                }
                mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            } else if (num == 1) {
                mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            } else if (num == stockNum) {
                if (stockNum != 99) {
                    mTvInventorStatus.setVisibility(View.VISIBLE);
                    mImageAdd.setImageResource(R.mipmap.ic_plus);
                    mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
                }
            }
            mTvNum.setText(String.valueOf(shopGoodBean.getNum()));
            isenough = shopGoodBean.getExcess() >= 0;
            if (isenough) {
                mEdu.setText("¥" + CommonUtil.formatDoule(shopGoodBean.getExcess()));
                quota.setText("剩余额度");
                mFuLayout.setVisibility(View.GONE);
                mPayPriceLayout.setVisibility(View.GONE);
            } else {
                quota.setText("超出额度");
                mEdu.setText("¥" + CommonUtil.formatDoule(Math.abs(shopGoodBean.getExcess())));
                // cartBean is set by cartDo, so this branch expects a non-exchange load to have
                // completed.
                ordermoney.setText("福利豆（额度： " + CommonUtil.formatDoule(cartBean.getWquota()) + "）");
                if (cartBean.getWquota().equals("0.00")) {
                    switchCompat.setChecked(false);
                    switchCompat.setEnabled(false);
                }
                // First case: beans are on but do not cover the price. Example: pay_price 50 with
                // wquota "20.00" shows both layouts and 30.
                if (shopGoodBean.getPay_price() > Double.parseDouble(cartBean.getWquota()) && switchCompat.isChecked()) {
                    Log.i("有没有走到这里", "true");
                    mFuLayout.setVisibility(View.VISIBLE);
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                    double toPay = shopGoodBean.getPay_price() - Double.parseDouble(cartBean.getWquota());
                    mTvPayPrice.setText("¥" + CommonUtil.formatDoule(toPay));
                } else if (!switchCompat.isChecked() && (shopGoodBean.getPay_price() > 0)) {
                    Log.i("有没有走到这里", "false");
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText("¥" + CommonUtil.formatDoule(shopGoodBean.getPay_price()));
                    if (cartBean.getWquota().equals("0.00")) {
                        mFuLayout.setVisibility(View.VISIBLE);
                    }
                } else if (shopGoodBean.getPay_price() > 0 && mFuLayout.getVisibility() == View.GONE) {
                    Log.i("有没有走到这里", "1");
                    mFuLayout.setVisibility(View.VISIBLE);
                    if (shopGoodBean.getPay_price() > Double.parseDouble(cartBean.getWquota())) {
                        mPayPriceLayout.setVisibility(View.VISIBLE);
                        double toPay = shopGoodBean.getPay_price() - Double.parseDouble(cartBean.getWquota());
                        mTvPayPrice.setText(CommonUtil.formatDoule(toPay));
                    }
                } else if (shopGoodBean.getPay_price() == 0) {
                    Log.i("有没有走到这里", "哈哈哈");
                    mFuLayout.setVisibility(View.GONE);
                    mPayPriceLayout.setVisibility(View.GONE);
                } else {
                    mPayPriceLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getShopCarList(BaseData<ShopCartBean> bean) {
        Log.i("走这里了吗", "true");
        hideLoading();
        this.shopCartBean = bean;
        this.goodslist = bean.getData().getGoodslist();
        if (goodslist != null && goodslist.size() != 0) {
            mData.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
            // The message field is parsed as a number: positive is the remaining quota, and zero
            // or negative means the cart exceeds it. Example: "-35.5" sets isenough false and
            // shows 35.5 formatted under the over-quota label.
            isenough = Double.parseDouble(bean.getMessage()) > 0;
            if (isenough) {
                mEdu.setText("¥" + CommonUtil.formatDoule(bean.getMessage()));
                quota.setText("剩余额度");
                mFuLayout.setVisibility(View.GONE);
            } else {
                quota.setText("超出额度");
                double ReceiptAmount = Math.abs(Double.parseDouble(bean.getMessage()));
                mEdu.setText("¥" + CommonUtil.formatDoule(ReceiptAmount));
                mFuLayout.setVisibility(View.VISIBLE);
                // With beans on, the pay line is decided later in user_quota after the quota
                // request returns; with beans off, the server's pay_price is shown directly.
                if (switchCompat.isChecked()) {
                    getWelfare();
                } else {
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText("¥ " + CommonUtil.formatDoule(bean.getData().getPay_price()));
                }
            }
            // mAdapter exists only in exchange mode, which is the only mode that loads through
            // getShopCarList.
            mAdapter.setData(goodslist);
        } else {
            mNodata.setVisibility(View.VISIBLE);
            mData.setVisibility(View.GONE);
        }
        // The server message is toasted whether or not the list is empty.
        if (!TextUtils.isEmpty(bean.getData().getMsg())) {
            showToast(bean.getData().getMsg());
        }
    }

    @Override
    public void user_quota(BaseData<QuotaBean> bean) {
        // The allowance arrives as the message string; zero disables the switch and a formatted
        // "0.00" also unchecks it.
        double Allowance = Double.parseDouble(bean.getMessage());
        ordermoney.setText("福利豆（额度： " + CommonUtil.formatDoule(Allowance) + "）");
        if (Allowance == 0) {
            switchCompat.setEnabled(false);
        } else {
            switchCompat.setEnabled(true);
        }
        if (CommonUtil.formatDoule(Allowance).equals("0.00")) {
            switchCompat.setChecked(false);
        }
        boolean isExcess = true;
        // Exchange mode compares the absolute excess with the allowance. Example: message "-35"
        // and allowance 20 give 35 > 20, so the server pay_price is shown.
        if (fromExchange) {
            double ReceiptAmount = Math.abs(Double.parseDouble(shopCartBean.getMessage()));//需要支付的金额
            if (ReceiptAmount > Allowance) {
                mPayPriceLayout.setVisibility(View.VISIBLE);
                mTvPayPrice.setText("¥ " + CommonUtil.formatDoule(shopCartBean.getData().getPay_price()));
            } else {
                mPayPriceLayout.setVisibility(View.GONE);
            }
        } else {
            // The comparison uses the allowance just received, but toPay subtracts cartBean's
            // wquota. Example: restPrice "50" and wquota "20" show 30.
            isExcess = Double.parseDouble(cartBean.getRestPrice()) > Double.parseDouble(bean.getMessage());
            if (isExcess && Double.parseDouble(cartBean.getPay_price()) > 0) {
                mPayPriceLayout.setVisibility(View.VISIBLE);
                double toPay = Double.parseDouble(cartBean.getRestPrice()) - Double.parseDouble(cartBean.getWquota());
                mTvPayPrice.setText("¥ " + CommonUtil.formatDoule(toPay));
            } else {
                mPayPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cartDo(CartDaoBean bean) {
        hideLoading();
        this.cartBean = bean;
        // Flattens the product lists of all groups into one list for PayGetAdapter; groups with 2
        // and 3 products give 5 rows.
        List<CartDaoBean.ListBean.ProductBean> productBeans = new ArrayList<>();
        for (int i = 0; i < cartBean.getList().size(); i++) {
            for (int j = 0; j < cartBean.getList().get(i).getProduct().size(); j++) {
                productBeans.add(cartBean.getList().get(i).getProduct().get(j));
            }
        }
        mPayGetAdapter.setData(productBeans);
        if (productBeans.size() == 0) {
            mNodata.setVisibility(View.VISIBLE);
            mData.setVisibility(View.GONE);
        } else {
            mData.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
            // Here a positive pay_price only selects the branch: it means the order exceeds quota,
            // so the branch then sets isenough to false, and the else branch sets it to true.
            isenough = Double.parseDouble(cartBean.getPay_price()) > 0;
            if (isenough) {
                isenough = false;
                quota.setText("超出额度");
                // restPrice is shown as the over-quota amount, and also as the pay line when beans
                // are off; with beans on, user_quota computes the pay line.
                mEdu.setText("¥" + CommonUtil.formatDoule(cartBean.getRestPrice()));
                mFuLayout.setVisibility(View.VISIBLE);
                if (switchCompat.isChecked()) {
                    //获取豆数量
                    getWelfare();
                } else {
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText("¥ " + CommonUtil.formatDoule(cartBean.getRestPrice()));
                }

            } else {
                isenough = true;
                mEdu.setText("¥" + CommonUtil.formatDoule(cartBean.getRestEdu()));
                quota.setText("剩余额度");
                mFuLayout.setVisibility(View.GONE);
                mPayPriceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAddressList(BaseData<List<AddressBean>> baseData) {
        hideLoading();
        // Codes 200 and 1 are both accepted. Only the first entry flagged as default is used; if
        // none is flagged, rid stays unset and no toast appears.
        if (baseData.getCode() == 200 || baseData.getCode() == 1) {
            if (baseData.getData() != null && baseData.getData().size() > 0) {
                for (AddressBean bean : baseData.getData()) {
                    if (1 == bean.getIsdefault()) { //默认地址
                        String addrAll = bean.getRegion() + bean.getAddress();
                        String name = bean.getName();
                        String phone = bean.getMobile();
                        rid = bean.getId();
                        mLayoutAddaddress.setVisibility(View.GONE);
                        mLayoutHas.setVisibility(View.VISIBLE);
                        mAddress.setText("收货地址:" + addrAll);
                        mName.setText("收货人:" + name + "  " + phone);
                        // A load is started now that rid is known, replacing the rid-less load
                        // made by initData.
                        getData();
                        mAddressText = "地址：" + addrAll;
                        break;
                    }
                }
            }
        } else {
            showToast("请添加收货地址");
        }
    }

    @Override
    public void CheckPayPrice(CheckPayBean checkPayBean) {
        hideLoading();
        boolean isExcess = Double.parseDouble(checkPayBean.getPay_price()) > 0;
        if (isExcess) {
            mPayPriceLayout.setVisibility(View.VISIBLE);
            mTvPayPrice.setText("¥ " + CommonUtil.formatDoule(checkPayBean.getPay_price()));
        } else {
            mPayPriceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitCart() {
        hideLoading();
        showToast("领取成功");
        finish();
    }

    @Override
    public void SubmitOrder(int Type, SubmitBean submitBean) {
        hideLoading();
        switch (Type) {
            case 0:
                showToast("领取成功");
                startActivity(CompanySpecialRecordActivity.class,null);
                finish();
                break;
            default://支付
                if (submitBean.getOrdernum().length() == 16) {
                    Intent intent = new Intent(CompanyCartActivity.this, AdvancePayActivity.class);
                    intent.putExtra("type", PAY_GET_MONEY);
                    intent.putExtra("orderNum", submitBean.getOrdernum());
                    intent.putExtra("orderPrice", submitBean.getTotal_price());
                    intent.putExtra("activity_money", submitBean.getEdu_use());
                    intent.putExtra("receipt_amount", submitBean.getPay_money());
                    intent.putExtra("quota_amount", submitBean.getWquota_use());
                    intent.putExtra("isconvert", 2);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", submitBean.getOrdernum());
                    bundle.putString("payPrice", submitBean.getPay_money());
                    bundle.putString("orderPrice", submitBean.getTotal_price());
                    bundle.putString("fulidouPrice", submitBean.getWquota_use());
                    bundle.putString("total", submitBean.getEdu_use());
                    bundle.putInt("isconvert", 2);
                    bundle.putInt("type", 0);
                    bundle.putInt("PayType", 2);
                    startActivity(ConfirmOrderActivity.class, bundle);
                }
                finish();
                break;
        }
    }

    @Override
    public void paymore(NeedPayMore dataBean) {
        hideLoading();
        if (dataBean.getData().getOrdernum().length() == 16) {
            Intent intent = new Intent(this, AdvancePayActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("orderNum", dataBean.getData().getOrdernum());
            intent.putExtra("orderPrice", dataBean.getData().getOrder_price());
            intent.putExtra("activity_money", dataBean.getData().getActivity_money());
            intent.putExtra("receipt_amount", dataBean.getData().getReceipt_amount());
            intent.putExtra("quota_amount", dataBean.getData().getQuota_amount());
            intent.putExtra("isconvert", 2);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", dataBean.getData().getOrdernum());
            bundle.putString("payPrice", dataBean.getData().getReceipt_amount());
            bundle.putString("orderPrice", dataBean.getData().getTotal_amount());
            bundle.putString("fulidouPrice", dataBean.getData().getQuota_amount());
            bundle.putString("total", dataBean.getData().getActivity_money());
            bundle.putBoolean("fromExchange", fromExchange);
            bundle.putInt("isconvert", isconvert);
            bundle.putInt("type", 0);
            bundle.putInt("PayType", 1);
            startActivity(ConfirmOrderActivity.class, bundle);
        }
        finish();
    }

    public void getWelfare() {
        // The reply is handled by user_quota.
        presenter.user_quota(getUid());
    }

    /***
     * 商品的加减
     */
    public void ChangItem(String sid, String tid, String price, String skuid,
                          int number, String key, int symbol, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd, TextView mTvInventorStatus, int stockNum) {
        //是否使用福利豆

        int use = switchCompat.isChecked() ? 1 : 0;
        // use is 1 when the bean switch is on. The request also carries aid, pid and ticket from
        // the intent, plus the row's views and stockNum, the same set that addShopCart receives.
        showLoading();
        presenter.addShopCart(0, aid, sid, tid, pid, price, skuid, number, 2,
                key, String.valueOf(symbol), 0, use, ticket, stockNum, mTvNum, mImageReduct, mImageAdd, mTvInventorStatus);
    }

    /**
     * 添加到购物车
     */
    public void AddShopGood(String skuId, int num, String tid, String price, String key, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd, TextView mTvInventorStatus, int stockNum) {
        showLoading();
        // The add request sends the current rid, so it may be null if no address has been set yet.
        presenter.addShopGood(1, getUid(), skuId, num, aid, tid, 1, 2, price, rid, key, stockNum, mTvNum, mImageReduct, mImageAdd, mTvInventorStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by startAddress. The handling matches the default-address
        // path in getAddressList: it stores rid, fills both labels and reloads.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
            String addrAll = bean.getRegion() + bean.getAddress();
            String name = bean.getName();
            String phone = bean.getMobile();
            rid = bean.getId();
            mLayoutAddaddress.setVisibility(View.GONE);
            mLayoutHas.setVisibility(View.VISIBLE);
            mAddress.setText("收货地址:" + addrAll);
            mName.setText("收货人:" + name + "  " + phone);
            mAddressText = "地址：" + addrAll;
            getData();
        }
    }

    private void payPrice() {
        // Within quota, the dialog confirms a free claim: submitCart in exchange mode, otherwise
        // SubmitOrder type 0 with the bean flag "0". Over quota, it confirms payment instead.
        if (isenough) {
            PromptDialog.newInstance(mAddressText, fromExchange ? 0 : 3, true, new PromptDialog.OnClickListener() {
                @Override
                public void setModify() {
                    //修改地址
                    startAddress();
                }

                @Override
                public void ConfirmPay() {
                    if (fromExchange) {
                        showLoading();
                        presenter.submitCart(aid, rid, ticket);
                    } else {
                        showLoading();
                        presenter.SubmitOrder(0, getUid(), aid, rid, "0");
                    }
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            PromptDialog.newInstance(mAddressText, 1, false, new PromptDialog.OnClickListener() {
                @Override
                public void setModify() {
                    //修改地址
                    startAddress();
                }

                @Override
                public void ConfirmPay() {

                    showLoading();
                    if (fromExchange) {
                        // Here the bean flag is "1" when on and "2" when off, whereas SubmitOrder
                        // below uses "1" and "0".
                        presenter.paymore(aid, rid, ticket, switchCompat.isChecked() ? "1" : "2");
                    } else {
                        Log.i("", aid);
                        presenter.SubmitOrder(1, getUid(), aid, rid, switchCompat.isChecked() ? "1" : "0");
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Opens the address list in selection mode; the chosen address returns through
     * onActivityResult under request code 101.
     */
    public void startAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("select", true);
        startActivityForResult(AddressActivity.class, 101, bundle);
    }

}
