/*
 * Lets the user search their orders by keyword and act on the matching orders from a paged list. A
 * search-key press stores the trimmed keyword in text and loads page 1. Pull-to-refresh and
 * load-more reuse that keyword, and the presenter's page counter advances only when a non-empty
 * page arrives. Row actions from MyOrderAdapter branch on the order's type string: "0" goes to one
 * set of presenter calls and any other value to a second set. The presenter answers through the
 * OrderSearchView callbacks, which hide the loading indicator and then update the list or open the
 * next screen. Cancel, confirm and delete first ask in a ProductDetailsWindow popup that is held
 * in the shared window field.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.adapter.MyOrderAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.ui.bean.OrderDetailBean;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.bean.PlaceOrderBean;
import com.sy.shopping.ui.fragment.home.ConfirmOrderActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.AdvancePayActivity;
import com.sy.shopping.ui.presenter.OrderSearchPresenter;
import com.sy.shopping.ui.view.OrderSearchView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.EditTextWithDel;
import com.sy.shopping.widget.LinearLayoutItemDecoration;
import com.sy.shopping.widget.ProductDetailsWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_order_search,
        isOpenEventBus = true)
public class OrderSearchActivity extends BaseRefreshActivity<OrderSearchPresenter>
        implements OrderSearchView, TextView.OnEditorActionListener, MyOrderAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.et_search)
    EditTextWithDel et_search;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Created once in initAdapter and used for every list change below; CancelOrder2 and
     * DeleteOrder edit its backing list in place by position.
     */
    private MyOrderAdapter adapter;
    /**
     * Shared by the cancel, confirm and delete popups: each action builds a new window and stores
     * it here, and its listener dismisses whatever window this field then holds.
     */
    private ProductDetailsWindow window;// 弹出窗口
    /**
     * Never assigned in this class, so every list request passes 0 as the type argument of
     * presenter.getOrderListData.
     */
    private int type = 0;
    private static final int pageSize = 10;//每页显示数量
    /**
     * The last keyword accepted by onEditorAction; refresh and loadMore reuse it, and it stays
     * null until the first non-empty search.
     */
    private String text;

    @Override
    public void handleEvent(EventBean event) {
        // Any other response code is ignored; a CANCEL event reloads the list through the refresh
        // layout instead of editing rows.
        if (event.getRespCode() == RespCode.CANCEL) {
            refreshLayout.autoRefresh();// 刷新
        }
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish: // 返回
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("搜索");
        initAdapter();// 适配器
        et_search.setOnEditorActionListener(this);// 监听软键盘
    }

    private void initAdapter() {
        // The refresh layout goes to the base class's pagination setup; refresh and loadMore below
        // are the paging overrides.
        initPaginate(refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        // The activity itself is passed as the adapter's click listener.
        adapter = new MyOrderAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OrderSearchPresenter createPresenter() {
        return new OrderSearchPresenter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search action starts a query;
        // an empty or whitespace-only entry still overwrites text and only shows a toast.
        if (actionId == 3) {// 搜索
            text = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                showLoading();
                getData(1, refreshLayout, true, text);
            } else {
                showToast("请先输入关键字");
            }
        }
        // Returning false leaves the editor action unconsumed, so its default handling still runs.
        return false;
    }

    // 获取订单列表
    private void getData(int page, RefreshLayout refreshLayout, boolean isRefresh, String text) {
        // When ClickLimit rejects the call, the spinner and both refresh and load-more animations
        // are ended here, because no presenter response will arrive to end them.
        if (!ClickLimit.isOnClick()) {// 防抖
            hideLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // pageSize:每页显示数量
        presenter.getOrderListData(getUid(), type, page, pageSize, getCid(), text, refreshLayout, isRefresh);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        // Always restarts at page 1 with the stored keyword; getOrderListData then resets the page
        // counter.
        getData(1, refreshlayout, true, text);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Requests the presenter's current page, which is 2 after a refresh and one higher after
        // each non-empty extra page: refresh loads page 1 (counter 2), load-more asks for 2
        // (counter 3), the next asks for 3.
        getData(presenter.getCurrentPage(), refreshlayout, false, text);
    }

    private void setGraphStatus(boolean visible) {
        if (visible) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    // 订单列表
    @Override
    public void getOrderListData(List<NewOrders.DataBean> list, RefreshLayout refreshLayout, boolean isRefresh) {
        hideLoading();// 结束等待
        // A null list is treated like an empty one: on refresh the empty view replaces the list,
        // on load-more the current rows stay.
        if (list != null) {
            if (list.size() > 0) {
                setGraphStatus(true);
                if (isRefresh) {
                    // Page 1 has just arrived, so the counter is set to 2 rather than incremented.
                    presenter.setCurrentPage(2);
                    refreshLayout.finishRefresh();
                    adapter.setData(list);
                } else {
                    presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                    refreshLayout.finishLoadMore();
                    adapter.addData(list);
                }
            } else {
                // An empty refresh hides the whole list and shows ll_no. An empty load-more keeps
                // the list. The page counter is not advanced.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    setGraphStatus(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            if (isRefresh) {
                refreshLayout.finishRefresh();
                setGraphStatus(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    // 订单详情点击
    @Override
    public void onClick(String orderNum, String orderId, String type, boolean isEnterprise) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        // Enterprise orders open EnterpriseOrderDetailsActivity with only orderId; others open
        // OrderDetailsActivity with type, orderId, ordernum and enterprise=false.
        if (isEnterprise) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            startActivity(EnterpriseOrderDetailsActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("orderId", orderId);
            bundle.putString("ordernum", orderNum);
            bundle.putBoolean("enterprise", false);
            startActivity(OrderDetailsActivity.class, bundle);
        }
    }

    // 订单操作
    // 取消订单
    @Override
    public void cancelOrder(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        // The popup receives bean and position and hands them back to onRightClick, so the
        // confirmed call acts on the row the user tapped.
        window = new ProductDetailsWindow(this, context, new ProductDetailsWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Type "0" orders are cancelled by orderId, all others by orderNum.
                if (bean.getType().equals("0")) {
                    presenter.CancelOrder2(bean.getOrderId(), position);
                } else {
                    presenter.order_cancel(bean.getOrderNum(), position);
                }
            }
        }, bean, position);
        window.setContent("是否取消订单？");
        window.setTv_left("取消");
        window.setLeftColor(context.getResources().getColor(R.color.c_999999));
        window.setTv_right("确定");
        window.setRightColor(context.getResources().getColor(R.color.theme_color));
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
    }

    @Override
    public void CancelOrder2(BaseData baseData, int position) {
        hideLoading();
        showToast(baseData.getMessage());
        // position is the index captured when the popup opened; the row is removed locally without
        // reloading, and the empty view appears once no rows remain.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        setGraphStatus(adapter.getItemCount() != 0);
    }

    // 获取预付单信息
    @Override
    public void getOrderInfo(OrderDetailBean orderBean, int type) {
        hideLoading();
        // type is the value that pay or evaluate passed to AdvancePay: 1 opens AdvancePayActivity,
        // any other value opens EvaluateActivity with the whole OrderDetailBean.
        if (type == 1) {// 支付
            Intent intent = new Intent(this, AdvancePayActivity.class);
            PlaceOrderBean bean = new PlaceOrderBean();
            bean.setCardUse(orderBean.getIsSyCard());
            bean.setQuotaUse(orderBean.getUseQuotaId());// 使用福利额
            // The rest money is taken from the order fee, while the total fee is set separately
            // below.
            bean.setRestMoney(orderBean.getOrderFee());
            bean.setTotalFee(orderBean.getTotalFee());// 总金额
            bean.setOrderNum(orderBean.getOrderNum());// 预付单号
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else {// 评价
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", orderBean);
            startActivity(EvaluateActivity.class, bundle);
        }
    }

    // 获取订单信息
    @Override
    public void orderInfo(OrderInfoBean bean, int type) {
        hideLoading();
        // Same split as getOrderInfo for non-"0" orders: 1 opens ConfirmOrderActivity with the
        // amounts as strings, otherwise EvaluateActivity receives the OrderInfoBean.
        if (type == 1) {// 支付
            Bundle bundle = new Bundle();
            bundle.putString("orderId", bean.getFOrderNum());// 订单号
            bundle.putString("orderPrice", bean.getTotal());// 总价
            bundle.putString("payPrice", bean.getPayMoney());// 需要支付金额
            // The total extra is only added when the active value is non-empty, so
            // ConfirmOrderActivity may receive no total key.
            if (!TextUtils.isEmpty(bean.getActive())) bundle.putString("total", bean.getActive());
            bundle.putString("fulidouPrice", bean.getWquota());// 可用福利豆
            startActivity(ConfirmOrderActivity.class, bundle);
        } else {// 评价
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            startActivity(EvaluateActivity.class, bundle);
        }
    }

    // 支付
    @Override
    public void pay(NewOrders.DataBean bean) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        showLoading();
        // Loading is shown before branching; getOrderInfo or orderInfo hides it. Type "0" uses
        // orderId, others orderNum, both with 1 to mean payment.
        if (bean.getType().equals("0")) {
            AdvancePay(bean.getOrderId(), 1);
        } else {
            ShoPay(bean.getOrderNum(), 1);
        }
    }

    // 预付单支付跳转
    public void AdvancePay(String orderId, int type) {
        // type 1 means pay and 2 means evaluate; getOrderInfo branches on the same values.
        presenter.getOrderInfo(orderId, type);
    }

    // 商城订单支付跳转
    public void ShoPay(String orderNum, int type) {
        presenter.orderInfo(getUid(), orderNum, type);
    }

    // 物流
    @Override
    public void logistics(NewOrders.DataBean bean, String pid) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        CheckLogistics(bean, pid);
    }

    // 确认收货
    @Override
    public void confirm(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        // Same popup pattern as cancelOrder, but both order kinds are confirmed by orderNum:
        // ConfirmProduct2 for type "0", orderConfirm otherwise.
        window = new ProductDetailsWindow(this, context, new ProductDetailsWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                if (bean.getType().equals("0")) {
                    presenter.ConfirmProduct2(bean.getOrderNum(), position);
                } else {
                    presenter.orderConfirm(bean.getOrderNum(), position);
                }
            }
        }, bean, position);
        window.setContent("是否确认收货？");
        window.setTv_left("取消");
        window.setLeftColor(context.getResources().getColor(R.color.c_999999));
        window.setTv_right("确定");
        window.setRightColor(context.getResources().getColor(R.color.theme_color));
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
    }

    @Override
    public void ConfirmProduct2(BaseData baseData, int position) {
        hideLoading();
        showToast(baseData.getMessage());
        // Instead of editing a row, a confirmed receipt reloads the list from page 1.
        refreshLayout.autoRefresh();
    }

    // 评价
    @Override
    public void evaluate(NewOrders.DataBean bean) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        if (bean.getType().equals("0")) {
            // Passing 2 makes the reply open EvaluateActivity rather than a payment screen.
            AdvancePay(bean.getOrderId(), 2);// 预付单评价跳转
        } else {
            ShoPay(bean.getOrderNum(), 2);// 商城订单评价跳转
        }
    }

    // 删除订单
    @Override
    public void deleteOrder(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        // Same popup pattern as cancelOrder; type "0" deletes by orderId via DeleteOrder, others
        // by orderNum via order_del.
        window = new ProductDetailsWindow(this, context, new ProductDetailsWindow.PopupClickListener() {
            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                if (bean.getType().equals("0")) {
                    presenter.DeleteOrder(bean.getOrderId(), position);
                } else {
                    presenter.order_del(bean.getOrderNum(), position);
                }
            }
        }, bean, position);
        window.setContent("是否删除订单？");
        window.setTv_left("取消");
        window.setLeftColor(context.getResources().getColor(R.color.c_999999));
        window.setTv_right("确定");
        window.setRightColor(context.getResources().getColor(R.color.theme_color));
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
    }

    @Override
    public void DeleteOrder(BaseData bean, int position) {
        hideLoading();
        showToast(bean.getMessage());
        // Removes the row locally by index without reloading, and shows the empty view if the
        // list becomes empty.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();// 刷新
        setGraphStatus(adapter.getItemCount() != 0);
    }

    @Override
    public void getDetails() {
    }

    // 物流轨迹跳转
    public void CheckLogistics(NewOrders.DataBean dataBean, String pid) {
        // Types "0" and "1" fetch tracks through the presenter first; "2" and "9" open
        // LogisticsActivity directly with pid; any other type does nothing.
        switch (dataBean.getType()) {
            case "0":// 预付单
            case "1":// 商城订单
                CheckLogistics(dataBean.getOrderNum(), dataBean.getType());
                break;
            case "2":
            case "9":
                Bundle bundle = new Bundle();
                bundle.putString("orderId", dataBean.getOrderNum());
                bundle.putString("pid", pid);
                // Only "2" or "9" reach here, so the type extra equals the order's own type, and
                // isEnterprise is true only for "9".
                bundle.putString("type", "9".equals(dataBean.getType()) ? "9" : "2");
                // Image and name come from the first order item and are left out when the item
                // list is null or empty.
                if (dataBean.getOrderItemList() != null && dataBean.getOrderItemList().size() > 0) {
                    bundle.putString("image", dataBean.getOrderItemList().get(0).getProductImage());
                    bundle.putString("name", dataBean.getOrderItemList().get(0).getProductName());
                }
                bundle.putBoolean("isEnterprise", "9".equals(dataBean.getType()));
                startActivity(LogisticsActivity.class, bundle);
                break;
        }
    }

    // 物流轨迹
    public void CheckLogistics(String orderNum, String Type) {
        showLoading();
        // Only "0" uses the advance-order detail call; every other value, including "1", uses
        // getOrderTracks.
        if (Type.equals("0")) {
            presenter.getLogisticsDetail(orderNum);// 预付单
        } else {
            presenter.getOrderTracks(orderNum);// 商城订单
        }
    }

    // 预付单物流轨迹
    @Override
    public void getLogisticsDetail(List<LogisticsDetail> beans) {
        hideLoading();
        Intent intent = new Intent();
        // Advance orders pass type "0" and an empty address into startLogistics.
        startLogistics(intent, beans, "0", "");
    }

    // 商城订单物流轨迹
    @Override
    public void getOrderTracks(List<LogisticsDetail> beans, String address) {
        // 跳转到物流轨迹
        hideLoading();
        Intent intent = new Intent();
        // Mall orders pass type "1" and the address returned with the tracks.
        startLogistics(intent, beans, "1", address);
    }

    public void startLogistics(Intent intent, List<LogisticsDetail> beans, String type, String address) {
        // More than one package opens MultipleLogisticsActivity with the whole list; the cast
        // requires beans to be an ArrayList of Parcelable items.
        if (beans.size() > 1) {// 跳转到物流轨迹列表
            intent.setClass(this, MultipleLogisticsActivity.class);
            intent.putParcelableArrayListExtra("bean", (ArrayList<? extends Parcelable>) beans);
            intent.putExtra("type", type);
            intent.putExtra("address", address);
            startActivity(intent);
        } else {// 跳转到物流轨迹详情
            intent.setClass(this, LogisticsActivity.class);
            intent.putExtra("type", type);
            // With exactly one package, its express company, number, track list and first package
            // image and name are added; with zero packages LogisticsActivity receives only the
            // type extra.
            if (beans.size() == 1) {
                intent.putExtra("express", beans.get(0).getExpressCompany());
                intent.putExtra("number", beans.get(0).getLogisticNumber());
                intent.putExtra("beans", (Serializable) beans.get(0).getLogisticsInfoList());
                if (beans.get(0).getPackageList() != null && beans.get(0).getPackageList().size() > 0) {
                    intent.putExtra("image", beans.get(0).getPackageList().get(0).getImage());
                    intent.putExtra("name", beans.get(0).getPackageList().get(0).getName());
                }
                intent.putExtra("isEnterprise", false);
                intent.putExtra("address", address);
            }
            startActivity(intent);
        }
    }
}
