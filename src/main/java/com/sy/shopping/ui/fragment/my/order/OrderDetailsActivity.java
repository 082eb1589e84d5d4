/*
 * Shows one order's details and the actions allowed at its current status. initView reads the
 * type, order id and order number from the launching intent, sets the status panels and attaches
 * the product adapter. Each onResume shows loading and asks the presenter for the order info. The
 * orderInfo callback stores the bean, redraws the status panels and fills every field, and most
 * click handlers and adapter callbacks read that stored bean. Cancel, delete and confirm-receipt
 * first ask in a popup, and their result callbacks post a CANCEL event on EventBus before closing
 * or reloading.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.adapter.OrderDetailsAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.fragment.home.ConfirmOrderActivity;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.OrderDetailsPresenter;
import com.sy.shopping.ui.view.OrderDetailsView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.ProductDetailsWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation supplies the layout; the class is the presenter's OrderDetailsView and also the
 * item listener handed to OrderDetailsAdapter in initAdapter.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_order_details
)
public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements OrderDetailsView, OrderDetailsAdapter.OnItemClickListener {

    /**
     * Status label whose text and colour are set in setType.
     */
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * The four action panels are toggled together in setType; for each recognised status at most
     * one of them is visible.
     */
    @BindView(R.id.ll_wait_payment)
    LinearLayout ll_wait_payment;
    @BindView(R.id.ll_wait_receiving)
    LinearLayout ll_wait_receiving;
    @BindView(R.id.ll_wait_evaluate)
    LinearLayout ll_wait_evaluate;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.ll_details)
    LinearLayout ll_details;
    @BindView(R.id.tv_refund_delete)
    TextView tv_refund_delete;
    @BindView(R.id.tv_wait_payment_cancel)
    TextView tv_wait_payment_cancel;
    @BindView(R.id.tv_wait_payment_pay)
    TextView tv_wait_payment_pay;
    @BindView(R.id.tv_wait_receiving_logistics)
    TextView tv_wait_receiving_logistics;
    @BindView(R.id.tv_wait_receiving_confirm)
    TextView tv_wait_receiving_confirm;
    @BindView(R.id.tv_wait_evaluate)
    TextView tv_wait_evaluate;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.tv_pay_mode)
    TextView tv_pay_mode;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_actual)
    TextView tv_actual;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_customer_service)
    TextView tv_customer_service;
    /**
     * Package row, shown only when the loaded order's active string is non-empty.
     */
    @BindView(R.id.ll_taocan)
    LinearLayout ll_taocan;
    @BindView(R.id.tv_taocan)
    TextView tv_taocan;
    /**
     * Made visible in orderInfo when active is neither null nor "0"; nothing here hides it again,
     * so it stays shown across reloads.
     */
    @BindView(R.id.image_convert)
    ImageView image_convert;
    @BindView(R.id.tv_beans)
    TextView tv_beans;
    @BindView(R.id.tv_card)
    TextView tv_card;

    /**
     * Created in initAdapter and filled only from orderInfo, so its rows exist only after bean has
     * been set.
     */
    private OrderDetailsAdapter adapter;
    /**
     * Status code from the intent; it also chooses between the two delete and two confirm
     * presenter calls ("0" against anything else). ConfirmProduct2 changes it to "5", after which
     * both choices take the non-"0" branch.
     */
    private String type = "";
    /**
     * Used only by the delete call taken when type is "0".
     */
    private String orderId = "";
    /**
     * Order number from the intent, used to load, cancel and confirm the order and shown as the
     * order number.
     */
    private String ordernum = "";
    /**
     * Popup shown by the latest dialog; each listener dismisses through this field, so it must
     * point at the window the listener belongs to.
     */
    private ProductDetailsWindow window;
    /**
     * Order loaded by orderInfo; null until the first response arrives.
     */
    private OrderInfoBean bean;
    private boolean enterprise = false;
    /**
     * Title handed to the chat screen; orderInfo replaces it for order types "1" and "2".
     */
    private String serviceTitle = "示例商城官方店";

    /**
     * Every branch except customer service runs only when ClickLimit.isOnClick() returns true.
     */
    @OnClick({R.id.tv_customer_service, R.id.tv_wait_payment_cancel, R.id.tv_wait_payment_pay, R.id.tv_wait_receiving_logistics,
            R.id.tv_wait_receiving_confirm, R.id.tv_wait_evaluate, R.id.tv_refund_delete, R.id.tv_details})
    public void onClick(View v) {


        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_customer_service://联系客服
                bundle.putString("title", serviceTitle);
                startActivity(MyNewsActivity.class, bundle);
                break;
            case R.id.tv_details:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                break;
            case R.id.tv_wait_payment_cancel:
                if (ClickLimit.isOnClick()) {
                    // Left button only dismisses; right button dismisses, shows loading and asks
                    // the presenter to cancel by order number, and CancelOrder2 then closes this
                    // screen.
                    window = new ProductDetailsWindow(OrderDetailsActivity.this, context, new ProductDetailsWindow.PopupClickListener() {
                        @Override
                        public void onLeftClick() {
                            window.dismiss();
                        }

                        @Override
                        public void onRightClick(NewOrders.DataBean bean, int position) {
                            window.dismiss();
                            showLoading();
                            presenter.order_cancel(ordernum);
                        }
                    }, null, 0);
                    window.setContent("是否取消订单？");
                    window.setTv_left("取消");
                    window.setLeftColor(context.getResources().getColor(R.color.c_999999));
                    window.setTv_right("确定");
                    window.setRightColor(context.getResources().getColor(R.color.theme_color));
                    window.showAtLocation(tv_wait_payment_cancel, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_wait_payment_pay:

                if (ClickLimit.isOnClick()) {
                    // Nothing happens before the first orderInfo response. The checkout screen
                    // receives order number, total, amount to pay and quota; the package text is
                    // added only when non-empty.
                    if (bean != null) {
                        bundle.putString("orderId", bean.getFOrderNum());
                        bundle.putString("orderPrice", bean.getTotal());
                        bundle.putString("payPrice", bean.getPayMoney());
                        if (!TextUtils.isEmpty(bean.getActive())) {
                            bundle.putString("total", bean.getActive());
                        }
                        bundle.putString("fulidouPrice", bean.getWquota());
                        startActivity(ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_wait_receiving_logistics:
                if (ClickLimit.isOnClick()) {
                    // With no order loaded yet CheckLogistics does nothing.
                    CheckLogistics(bean);
                }
                break;
            case R.id.tv_wait_receiving_confirm:
                if (ClickLimit.isOnClick()) {
                    orderConfirm();
                }
                break;
            case R.id.tv_wait_evaluate:
                if (ClickLimit.isOnClick()) {
                    // The whole loaded order is passed as a Serializable extra.
                    bundle.putSerializable("data", bean);
                    startActivity(EvaluateActivity.class, bundle);
                }
                break;
            case R.id.tv_refund_delete:
                if (ClickLimit.isOnClick()) {
                    orderDel();
                }
                break;
        }
    }


    /**
     * 删除订单
     */
    public void orderDel() {
        // Same confirmation popup as cancel, centred and anchored to the cancel button's view.
        window = new ProductDetailsWindow(OrderDetailsActivity.this, context, new ProductDetailsWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Type "0" deletes by orderId and DeleteOrder closes the screen; any other type
                // deletes by order number.
                if (type.equals("0")){
                    presenter.DeleteOrder(orderId);
                }else {
                    presenter.order_del(ordernum);
                }


            }
        }, null, 0);
        window.setContent("确定删除订单吗？");
        window.setTv_left("取消");
        window.setLeftColor(context.getResources().getColor(R.color.c_999999));
        window.setTv_right("确定");
        window.setRightColor(context.getResources().getColor(R.color.theme_color));
        window.showAtLocation(tv_wait_payment_cancel, Gravity.CENTER, 0, 0);
    }

    /**
     * 确认收货
     */
    public void orderConfirm() {

        // Confirmation popup for receipt; the right button dismisses it, shows loading and picks
        // the presenter call by type.
        window = new ProductDetailsWindow(OrderDetailsActivity.this, context, new ProductDetailsWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Type "0" goes through ConfirmProduct2, whose callback sets type to "5" and
                // reloads the order; other types use orderConfirm.
                if (type.equals("0")){
                    presenter.ConfirmProduct2(ordernum);
                }else {
                    presenter.orderConfirm(ordernum);
                }

            }
        }, null, 0);
        window.setContent("是否确认收货？");
        window.setTv_left("取消");
        window.setLeftColor(context.getResources().getColor(R.color.c_999999));
        window.setTv_right("确定");
        window.setRightColor(context.getResources().getColor(R.color.theme_color));
        window.showAtLocation(tv_wait_payment_cancel, Gravity.CENTER, 0, 0);

    }

    /**
     * 查看物流
     */
    public void CheckLogistics(OrderInfoBean orderList) {
        if (orderList != null) {
            // Order type "1" asks the presenter for tracks and continues in getOrderTracks. Any
            // other type opens LogisticsActivity at once with type "2", plus the first product's
            // id, picture and name when the product list is non-empty.
            if (orderList.getType().equals("1")){
                presenter.getOrderTracks(orderList.getOrderNum());
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderList.getOrderNum());
                bundle.putString("type", "2");
                if (orderList.getProduct() != null && orderList.getProduct()
                        .size() > 0) {
                    bundle.putString("pid", orderList.getProduct()
                            .get(0)
                            .getPid());
                    bundle.putString("image", orderList.getProduct()
                            .get(0)
                            .getPic());
                    bundle.putString("name", orderList.getProduct()
                            .get(0)
                            .getName());
                }
                // The tracks path in startLogistics sends the same false flag in its one-package
                // case.
                bundle.putBoolean("isEnterprise",false);
                startActivity(LogisticsActivity.class, bundle);
            }
        }

    }


    @Override
    public void initView() {
        // Runs before onResume, so the status panels first reflect the intent's type and are
        // replaced once the server status arrives.
        super.initView();
        // setType switches on this string, and a switch on a null String throws
        // NullPointerException, so the launching intent needs a "type" extra.
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        ordernum = getIntent().getStringExtra("ordernum");
        enterprise = getIntent().getBooleanExtra("enterprise", false);
        initTitle(context.getResources()
                .getString(R.string.order_details_title));
        setType(type);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the screen show the new status after returning from
        // payment, evaluation or after-sale screens.
        showLoading();
        getData(ordernum);
    }

    private void getData(String ordernum) {
        // The order is requested by the current user's id plus the order number.
        presenter.orderInfo(getUid(), ordernum);
    }

    private void initAdapter() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // enterprise is read in initView before this runs, so the adapter gets the intent's value.
        this.adapter = new OrderDetailsAdapter(context, this,enterprise);
        recyclerView.setAdapter(adapter);
    }

    /**
     * @param type 1为 待付款. 2为 待发货. 4为 待收货 5为 待评价, 3为 已取消 6为 已退款
     */
    private void setType(String type) {
        // A code matching no case leaves the label and the panel visibility as they were. Example:
        // "4" shows only the awaiting-receipt panel, with a theme-coloured label.
        switch (type) {
            case "1":
                tv_type.setText("待付款");
                ll_wait_payment.setVisibility(View.VISIBLE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.theme_color));
                break;
            case "2":
                tv_type.setText("待发货");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.theme_color));
                break;
            case "4":
                tv_type.setText("待收货");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.VISIBLE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.theme_color));
                break;
            case "5":
                tv_type.setText("待评价");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.theme_color));
                break;
            // Cancelled is the only status showing ll_refund, whose button deletes the order.
            case "3":
                tv_type.setText("已取消");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.VISIBLE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.c_999999));
                break;
            case "6":
                tv_type.setText("已退款");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.c_999999));
                break;
            // Codes 7 to 9 are handled though the doc above stops at 6; 7 keeps the theme colour
            // while 8 and 9 are grey like the other closed states.
            case "7":
                tv_type.setText("交易成功");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.theme_color));
                break;
            case "8":
                tv_type.setText("已退货");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.c_999999));
                break;
            case "9":
                tv_type.setText("退款完成");
                ll_wait_payment.setVisibility(View.GONE);
                ll_wait_receiving.setVisibility(View.GONE);
                ll_wait_evaluate.setVisibility(View.GONE);
                ll_refund.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources()
                        .getColor(R.color.c_999999));
                break;
        }
    }


    @Override
    protected OrderDetailsPresenter createPresenter() {
        // The presenter reports back through this activity as its OrderDetailsView.
        return new OrderDetailsPresenter(this);
    }


    @Override
    public void orderInfo(OrderInfoBean bean) {
        // The bean is stored before anything else because click handlers and adapter callbacks
        // read it.
        hideLoading();
        this.bean = bean;
        // Panels follow the server's status; the type field keeps its own value and still steers
        // delete and confirm.
        setType(bean.getStatus());
        if (bean.getActive() != null) {
            if(!"0".equals(bean.getActive())) {
                image_convert.setVisibility(View.VISIBLE);
            }
        }
        // The number shown is the intent's ordernum, not a field of the loaded bean.
        tv_order_number.setText(context.getString(R.string.order_details_hint1, ordernum));
        tv_order_time.setText(context.getString(R.string.order_details_hint2, bean.getTime()));
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getMobile());
        tv_address.setText(bean.getAddress());
        // Order type "2" shows the bean's own courier text; every other type shows a fixed courier
        // name.
        tv_express.setText("2".equals(bean.getType())?bean.getEtype():"京东快递");
        tv_pay_mode.setText(bean.getPaytype());
        tv_money.setText("￥" + CommonUtil.formatDoule(bean.getTotal()));
        tv_freight.setText("￥" + CommonUtil.formatDoule(bean.getFreight()));
        // A null or empty package hides the package row.
        if (TextUtils.isEmpty(bean.getActive())){
            ll_taocan.setVisibility(View.GONE);
        }else {
            ll_taocan.setVisibility(View.VISIBLE);
            tv_taocan.setText(bean.getActive());
        }


        // The quota string must parse as a float, since parseFloat throws on anything else. "0" or
        // "0.00" reads "未使用" (not used); "12.5" becomes "￥" plus the formatted amount.
        if (Float.parseFloat(bean.getWquota()) == 0) {

            tv_beans.setText("未使用");
        } else {
            tv_beans.setText("￥" + CommonUtil.formatDoule(bean.getWquota()));
        }

        //代金券
        if (Float.parseFloat(bean.getCard_amount()) == 0) {
            // Same rule for the voucher amount: zero reads as not used, otherwise the formatted
            // amount.
            tv_card.setText("未使用");
        } else {
            tv_card.setText("￥" + CommonUtil.formatDoule(bean.getCard_amount()));
        }

        tv_actual.setText("￥" + CommonUtil.formatDoule(bean.getPayMoney()));
        // Any show_money value other than 1 overwrites every amount already filled above with
        // ￥0.00, including the package row, which otherwise holds the package text.
        if (bean.getShow_money() != 1) {
            tv_beans.setText("￥" + "0.00");
            tv_card.setText("￥" + "0.00");
            tv_money.setText("￥" + "0.00");
            tv_freight.setText("￥" + "0.00");
            tv_actual.setText("￥" + "0.00");
            tv_taocan.setText("￥" + "0.00");
        }
        tv_shop_name.setText(bean.getShopName());

        if ("1".equals(bean.getType())) {//1、京东频道，2、自营旗舰店
            // Any other type keeps the title set earlier, on first load the field's initial value.
            serviceTitle = "京东频道";
        } else if ("2".equals(bean.getType())) {
            serviceTitle = "示例商城官方店";
        }

        // The adapter also receives status, type, package and show_money, so each row can decide
        // its buttons and prices.
        adapter.setData(bean.getProduct(), bean.getStatus(), bean.getType(), bean.getActive(), bean.getShow_money());
    }

    @Override
    public void CancelOrder2(BaseData baseData) {
        // Loading was started in the cancel popup; CANCEL is posted before finishing so other
        // listeners can refresh.
        hideLoading();
        showToast(baseData.getMessage());
        EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
        finish();
    }


    @Override
    public void getOrderTracks(BaseData<List<LogisticsDetail>> data) {
        // Code 200 with at least one entry opens a logistics screen; 200 with no entries or code
        // 300 toasts "no logistics info"; any other code does nothing.
        int code = data.getCode();
        // The cast requires the response list to be an ArrayList, which startLogistics also relies
        // on.
        ArrayList<LogisticsDetail> details = (ArrayList<LogisticsDetail>) data.getData();
        switch (code) {
            case 200:
                if (details.size() > 0) {
                    Intent intent = new Intent();
                    // Type "1" and the response message, sent as the address extra, go to the
                    // logistics screen.
                    startLogistics(intent, details, "1", data.getMessage());
                } else {
                    showToast("暂无物流信息");
                }
                break;
            case 300:
                showToast("暂无物流信息");
                break;
        }
    }


    @Override
    public void ConfirmProduct2(BaseData baseData) {
        // Loading stays on here; the reload below ends in orderInfo, which hides it.
        showToast(baseData.getMessage());
        // Setting "5" makes later delete and confirm calls on this screen take their non-"0"
        // branches.
        type = "5";
        EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
        getData_yifukuang(ordernum);
    }

    @Override
    public void DeleteOrder(BaseData bean) {
        // Reached only from the type "0" delete; the list screens are told via CANCEL before this
        // one closes.
        hideLoading();
        showToast("删除成功");
        EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
        finish();
    }

    /**
     * Only delegates to getData with the given order number.
     */
    public void getData_yifukuang(String ordernum) {
        getData(ordernum);
    }


    public void startLogistics(Intent intent, List<LogisticsDetail> details, String type, String address) {
        // More than one package opens the multi-package screen with the whole list as parcelables;
        // exactly one opens LogisticsActivity with courier, tracking number, track list and the
        // first package's picture and name; an empty list opens LogisticsActivity with only the
        // type.
        if (details.size() > 1) {//跳转到多物流信息界面
            ArrayList<LogisticsDetail> logisticsDetails = (ArrayList<LogisticsDetail>) details;
            intent.setClass(OrderDetailsActivity.this, MultipleLogisticsActivity.class);
            intent.putParcelableArrayListExtra("bean", logisticsDetails);
            intent.putExtra("type", type);
            intent.putExtra("address", address);
            startActivity(intent);
        } else {//跳转到物流信息界面
            intent.setClass(OrderDetailsActivity.this, LogisticsActivity.class);
            intent.putExtra("type", type);
            if (details.size() == 1) {//单独的物流信息
                intent.putExtra("express", details.get(0).getExpressCompany());
                intent.putExtra("number", details.get(0).getLogisticNumber());
                // The track list is passed as a Serializable extra, so its runtime type must be
                // serializable.
                intent.putExtra("beans", (Serializable) details.get(0).getLogisticsInfoList());

                // Picture and name are added only when the package list is non-empty.
                if (details.get(0).getPackageList() != null && details.get(0).getPackageList().size() > 0) {
                    intent.putExtra("image", details.get(0).getPackageList().get(0).getImage());
                    intent.putExtra("name", details.get(0).getPackageList().get(0).getName());
                }
                intent.putExtra("isEnterprise", false);
                intent.putExtra("address", address);
            }
            startActivity(intent);
        }
    }


    @Override
    public void onItemClick(String skuid) {
        // Too-quick taps are dropped; otherwise the product page opens for the given SKU id.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context, skuid));

    }

    @Override
    public void applyRefund(OrderInfoBean.ProductBean productBean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // bean is non-null here because adapter rows exist only after orderInfo has stored it.
        bundle.putString("address", bean.getAddress());
        bundle.putString("orderNum",ordernum);
        bundle.putSerializable("bean", productBean);
        startActivity(ApplyRefundActivity.class, bundle);
    }

    //申请售后
    @Override
    public void applyApplyAfter(OrderInfoBean.ProductBean productBean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }

        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("bean", productBean);
        // Order type and package let the after-sale screen treat the order by its type; the order
        // number comes from the bean, not the intent.
        intent.putExtra("type", bean.getType());
        intent.putExtra("active", bean.getActive());
        intent.putExtra("address", bean.getAddress());
        intent.putExtra("orderNum", bean.getOrderNum());
        startActivity(intent);
    }

    /**
     * 查询进度
     */
    @Override
    public void queryProgress(OrderInfoBean.ProductBean productBean, boolean isRefund, String type) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Refunds and type "2" orders send the after-sale number with the order number; other
        // orders send it under "rid" without the order number. Every branch opens
        // ChangeDetailsActivity with the given sale type.
        if (isRefund) {
            Bundle bundle = new Bundle();
            bundle.putString("csnum", productBean.getAfter());
            bundle.putString("ordernum", ordernum);
            bundle.putString("saleType", type);
            startActivity(ChangeDetailsActivity.class, bundle);
        } else {
            if (bean.getType().equals("2")) {
                Bundle bundle = new Bundle();
                bundle.putString("csnum", productBean.getAfter());
                bundle.putString("ordernum", ordernum);
                bundle.putString("saleType", type);
                startActivity(ChangeDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("rid", productBean.getAfter());
                bundle.putString("saleType", type);
                startActivity(ChangeDetailsActivity.class, bundle);
            }

        }
    }
}
