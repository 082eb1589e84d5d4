/*
 * Shows one tab of the user's order list, filtered by the integer status given to newInstance, and
 * routes each row action either to the presenter or to another screen. Loading runs from initView,
 * refresh or loadMore through getData to presenter.getOrderListData. The presenter answers through
 * getOrderListData, which fills or appends to the adapter and advances the presenter's page
 * counter. Row actions arrive through MyOrderAdapter.OnItemClickListener. Cancel, confirm and
 * delete first open a ProductDetailsWindow kept in the shared window field, and their presenter
 * results come back through the MyOrderFrView callbacks further down. Most actions branch on order
 * type "0" versus any other type, which picks a different presenter method and sometimes a
 * different key (orderId or order number).
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshFragment;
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
import com.sy.shopping.ui.presenter.MyOrderFrPresenter;
import com.sy.shopping.ui.view.MyOrderFrView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.LinearLayoutItemDecoration;
import com.sy.shopping.widget.ProductDetailsWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fr_my_order,isOpenEventBus = true)
public class MyOrderFragment extends BaseRefreshFragment<MyOrderFrPresenter> implements MyOrderFrView, MyOrderAdapter.OnItemClickListener {
    /**
     * Sent as the page size with every list request, so each page asks for up to ten orders.
     */
    private static final String pageSize = "10";
    private MyOrderAdapter adapter;
    /**
     * Holds whichever confirm dialog was opened last. Each dialog's listener dismisses through
     * this field, so opening a new dialog replaces the reference an older listener would dismiss.
     */
    private ProductDetailsWindow window;
    /**
     * Tab filter read from the arguments and sent to the presenter as a string, so WAITPAYMENT
     * becomes "1". CancelOrder2 also checks it against 0.
     */
    private int type = 0;
    /**
     * Tab values that callers pass to newInstance. ALL (0) is the only one that CancelOrder2
     * handles by reloading instead of removing a row.
     */
    public static final int ALL = 0;
    public static final int WAITPAYMENT = 1;
    public static final int WAITDELIVERGOODS = 2;
    public static final int REFUND = 3;
    public static final int WAITRECEIVING = 4;
    public static final int WAITEVALUATE = 5;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The fragment must be created here so that initView finds the "type" argument. Without this
     * bundle, getArguments() would return null.
     */
    public static MyOrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        MyOrderFragment orderFragment = new MyOrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void initView() {
        type = getArguments().getInt("type");
        // The adapter is built before the first request, so a result delivered to getOrderListData
        // always has an adapter to fill.
        initAdapter();
        showLoading();
        // The first load asks for page 1 as a refresh. A non-empty result therefore replaces the
        // adapter data and sets the next page to 2.
        getData(1,refreshLayout,true);
    }

    private void getData(int currentPage,RefreshLayout refreshlayout,boolean isRefresh) {
        presenter.getOrderListData(getUid(), type + "", currentPage, pageSize,getCid(),refreshlayout,isRefresh);
    }

    private void initAdapter() {
        initPaginate(refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        adapter = new MyOrderAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleEvent(EventBean eventBean) {
        // A CANCEL event posted elsewhere starts the layout's refresh, so the list is reloaded.
        if (eventBean.getRespCode() == RespCode.CANCEL) {
            refreshLayout.autoRefresh();
        }
    }
    @Override
    protected MyOrderFrPresenter createPresenter() {
        return new MyOrderFrPresenter(this);
    }

    @Override
    public void onClick(String ordernum, String orderId, String type, boolean enterprise) {
        // A tap is dropped whenever ClickLimit.isOnClick() returns false; every row action below
        // opens with the same guard. Here the type parameter is a String and shadows the int tab
        // field.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Enterprise orders pass only orderId. Other orders also pass the type and order number,
        // plus an explicit enterprise=false.
        if (enterprise){
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            startActivity(EnterpriseOrderDetailsActivity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("orderId", orderId);
            bundle.putString("ordernum", ordernum);
            bundle.putBoolean("enterprise",false);
            startActivity(OrderDetailsActivity.class, bundle);
        }

    }

    @Override
    public void cancelOrder(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // The dialog is built with this row's bean and position. onRightClick works on the bean
        // and position it receives, and those parameter names shadow this method's.
        window = new ProductDetailsWindow(getActivity(), context, new ProductDetailsWindow.PopupClickListener() {

            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Type "0" orders are cancelled by orderId through CancelOrder2; every other type
                // is cancelled by order number through order_cancel.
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
        // The same dialog setup is used for cancel, confirm and delete. The grey left button only
        // dismisses, the theme-coloured right button runs the action, and the dialog is centred
        // over ll_content.
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
    }

    @Override
    public void pay(NewOrders.DataBean bean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Loading is hidden again in getOrderInfo or orderInfo. Code 1 tells those callbacks to
        // open a payment screen rather than evaluation.
        showLoading();
        if (bean.getType().equals("0")) {
            AdvancePay(bean.getOrderId(),1);
        } else {
            ShoPay(bean.getOrderNum(),1);
        }
    }

    @Override
    public void logistics(NewOrders.DataBean bean, String pid) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        CheckLogistics(bean,pid);
    }

    @Override
    public void confirm(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        window = new ProductDetailsWindow(getActivity(), context, new ProductDetailsWindow.PopupClickListener() {

            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Confirming receipt always sends the order number; only the presenter method
                // differs between type "0" and other types.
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
    public void evaluate(NewOrders.DataBean bean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Code 2 makes getOrderInfo or orderInfo open EvaluateActivity instead of a payment
        // screen.
        if (bean.getType().equals("0")) {
            AdvancePay(bean.getOrderId(),2);
        } else {
            ShoPay(bean.getOrderNum(),2);
        }
    }

    @Override
    public void deleteOrder(NewOrders.DataBean bean, int position) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        window = new ProductDetailsWindow(getActivity(), context, new ProductDetailsWindow.PopupClickListener() {

            @Override
            public void onLeftClick() {
                window.dismiss();
            }

            @Override
            public void onRightClick(NewOrders.DataBean bean, int position) {
                window.dismiss();
                showLoading();
                // Deletion follows the cancel split: orderId for type "0", order number otherwise.
                // The result arrives in DeleteOrder.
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
    public void getDetails() {

    }

    /**
     * 刷新回调
     *
     */
    @Override
    public void refresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh always restarts at page 1.
        getData(1,refreshlayout,true);
    }

    /**
     * 加载回调
     *
     */
    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Load-more requests the page number stored in the presenter, which getOrderListData
        // advances after each non-empty page.
        getData(presenter.getCurrentPage(),refreshlayout,false);
    }

    @Override
    public void getOrderListData(List<NewOrders.DataBean> data, RefreshLayout refreshlayout, boolean isRefresh) {
        hideLoading();
        // A null result shows the empty view for both refresh and load-more. This branch does not
        // finish the layout's refresh or load-more.
        if (data == null) {
            setGraphStatus(false);
        } else {
            if (data.size() > 0) {
                setGraphStatus(true);
                // For example, a refresh that returns 10 orders sets the counter to 2. The next
                // load-more then requests page 2, and if that also returns orders the counter
                // becomes 3.
                if (isRefresh) {
                    presenter.setCurrentPage(2);
                    refreshlayout.finishRefresh();
                    adapter.setData(data);
                } else {
                    presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                    refreshlayout.finishLoadMore();
                    adapter.addData(data);
                }
            } else if (isRefresh) {
                setGraphStatus(false);
            } else {
                refreshlayout.finishLoadMore();
            }
        }
    }
    @Override
    public void ConfirmProduct2(BaseData baseData, int position) {
        // After confirmation the whole list is reloaded rather than the row at position being
        // edited.
        hideLoading();
        showToast(baseData.getMessage());
        refreshLayout.autoRefresh();
    }

    @Override
    public void CancelOrder2(BaseData baseData, int position) {
        hideLoading();
        // The ALL tab reloads without a toast. Other tabs show the message and drop the row
        // locally, which needs position to still index the adapter's list. They then switch to the
        // empty view if no rows remain.
        if (type == 0) {
            refreshLayout.autoRefresh();
        } else {
            showToast(baseData.getMessage());
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
            setGraphStatus(adapter.getItemCount() != 0);
        }
    }
    @Override
    public void getOrderInfo(OrderDetailBean orderBean, int type) {
        hideLoading();
        if (type == 1) {
            Intent intent = new Intent(getActivity(), AdvancePayActivity.class);
            PlaceOrderBean placeOrderBean = new PlaceOrderBean();
            placeOrderBean.setCardUse(orderBean.getIsSyCard());
            placeOrderBean.setQuotaUse(orderBean.getUseQuotaId());
            placeOrderBean.setRestMoney(orderBean.getOrderFee());
            placeOrderBean.setTotalFee(orderBean.getTotalFee());
            placeOrderBean.setOrderNum(orderBean.getOrderNum());
            intent.putExtra("bean", placeOrderBean);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", orderBean);
            startActivity(EvaluateActivity.class, bundle);
        }
    }
    @Override
    public void orderInfo(OrderInfoBean bean, int type) {
        hideLoading();
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", bean.getFOrderNum());
            bundle.putString("orderPrice", bean.getTotal());
            bundle.putString("payPrice", bean.getPayMoney());
            // "total" is only added when the active value is non-empty, so ConfirmOrderActivity
            // may find it missing.
            if (!TextUtils.isEmpty(bean.getActive())) {
                bundle.putString("total", bean.getActive());
            }
            bundle.putString("fulidouPrice", bean.getWquota());
            startActivity(ConfirmOrderActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            startActivity(EvaluateActivity.class, bundle);
        }
    }
    @Override
    public void DeleteOrder(BaseData bean, int position) {
        // Unlike CancelOrder2, deletion removes the row locally in every tab, ALL included.
        hideLoading();
        showToast(bean.getMessage());
        // Like CancelOrder2, this switches to the empty view when the last row is deleted.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        setGraphStatus(adapter.getItemCount() != 0);
    }
    @Override
    public void getLogisticsDetail(List<LogisticsDetail> list) {
        hideLoading();
        Intent intent = new Intent();
        startLogistics(intent, list, "0", "");
    }

    @Override
    public void getOrderTracks(List<LogisticsDetail> list, String address) {
        hideLoading();
        Intent intent = new Intent();
        startLogistics(intent, list, "1", address);
    }

    /**
     * 切换列表与空数据视图的显示
     *
     * @param isShow 是否显示列表
     */
    private void setGraphStatus(boolean isShow) {
        if (isShow) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    public void AdvancePay(String orderId,int type) {
        presenter.getOrderInfo(orderId, type);
    }

    public void ShoPay(String orderNum,int type) {
        presenter. orderInfo(getUid(), orderNum,type);
    }

    /**
     * Types "0" and "1" fetch logistics through the presenter first. Types "2" and "9" open
     * LogisticsActivity directly, passing the order number as "orderId" together with pid and,
     * when any items exist, the first item's image and name. Any other type does nothing.
     */
    public void CheckLogistics(NewOrders.DataBean dataBean, String pid) {
        switch (dataBean.getType()) {
            case "0":
            case "1":
                CheckLogistics(dataBean.getOrderNum(), dataBean.getType());
                break;
            case "2":
                Bundle bundle = new Bundle();
                bundle.putString("orderId", dataBean.getOrderNum());
                bundle.putString("pid", pid);
                bundle.putString("type", "2");
                if (dataBean.getOrderItemList() != null && dataBean.getOrderItemList().size() > 0) {
                    bundle.putString("image", dataBean.getOrderItemList().get(0).getProductImage());
                    bundle.putString("name", dataBean.getOrderItemList().get(0).getProductName());
                }
                // Inside case "2" this is always false; the same expression in case "9" is always
                // true.
                bundle.putBoolean("isEnterprise", "9".equals(dataBean.getType()));
                startActivity(LogisticsActivity.class, bundle);
                break;
            case "9":
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderId", dataBean.getOrderNum());
                bundle1.putString("pid", pid);
                bundle1.putString("type", "9");
                if (dataBean.getOrderItemList() != null && dataBean.getOrderItemList().size() > 0) {
                    bundle1.putString("image", dataBean.getOrderItemList().get(0).getProductImage());
                    bundle1.putString("name", dataBean.getOrderItemList().get(0).getProductName());
                }
                bundle1.putBoolean("isEnterprise", "9".equals(dataBean.getType()));
                startActivity(LogisticsActivity.class, bundle1);
                break;
        }

    }

    public void CheckLogistics(String orderNum, String type) {
        showLoading();
        // "0" goes to getLogisticsDetail and its matching callback; any other type goes to
        // getOrderTracks.
        if (type.equals("0")) {
            presenter.getLogisticsDetail(orderNum);
        } else {
            presenter.getOrderTracks(orderNum);
        }

    }

    public void startLogistics(Intent intent, List<LogisticsDetail> list, String type, String address) {
        // More than one package opens MultipleLogisticsActivity with the whole list. The cast
        // needs the list to be an ArrayList at runtime, otherwise it throws ClassCastException.
        if (list.size() > 1) {
            ArrayList<LogisticsDetail> beans = (ArrayList<LogisticsDetail>) list;
            intent.setClass(getActivity(), MultipleLogisticsActivity.class);
            intent.putParcelableArrayListExtra("bean", beans);
            intent.putExtra("type", type);
            intent.putExtra("address", address);
            startActivity(intent);
        } else {
            // One or zero packages open LogisticsActivity. With zero, only "type" is set. With
            // one, that package supplies the company, number and tracking entries, plus the image
            // and name of its first package item if present.
            intent.setClass(getActivity(), LogisticsActivity.class);
            intent.putExtra("type", type);
            if (list.size() == 1) {
                intent.putExtra("express", list.get(0).getExpressCompany());
                intent.putExtra("number", list.get(0).getLogisticNumber());
                intent.putExtra("beans", (Serializable) list.get(0).getLogisticsInfoList());
                if (list.get(0).getPackageList() != null && list.get(0).getPackageList().size() > 0) {
                    intent.putExtra("image", list.get(0).getPackageList().get(0).getImage());
                    intent.putExtra("name", list.get(0).getPackageList().get(0).getName());
                }
                intent.putExtra("isEnterprise", false);
                intent.putExtra("address", address);

            }
            startActivity(intent);
        }
    }
}
