/*
 * Refreshable order-list contract whose per-order callbacks take an int position alongside the
 * data; its members match OrderSearchView's one for one.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.ui.bean.OrderDetailBean;
import com.sy.shopping.ui.bean.OrderInfoBean;

import java.util.List;

public interface MyOrderFrView extends BaseRefreshView {
    void getOrderListData(List<NewOrders.DataBean> data, RefreshLayout refreshLayout, boolean lastPage);


    void orderInfo(OrderInfoBean data, int position);

    void getLogisticsDetail(List<LogisticsDetail> data);

    void getOrderInfo(OrderDetailBean data, int position);


    /**
     * Unlike the position-based callbacks, this one keys the tracks by a String id.
     */
    void getOrderTracks(List<LogisticsDetail> data, String id);

    void CancelOrder2(BaseData data, int position);

    void ConfirmProduct2(BaseData data, int position);

    void DeleteOrder(BaseData data, int position);


}
