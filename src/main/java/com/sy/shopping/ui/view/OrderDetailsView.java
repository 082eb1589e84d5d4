/*
 * Unlike MyOrderFrView, these cancel, delete and confirm callbacks take no position, and the
 * tracks arrive as BaseData wrapping the LogisticsDetail list.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.OrderInfoBean;

import java.util.List;

public interface OrderDetailsView extends BaseView {
    void orderInfo(OrderInfoBean data);

    void CancelOrder2(BaseData data);

    void DeleteOrder(BaseData data);

    void ConfirmProduct2(BaseData data);

    void getOrderTracks(BaseData<List<LogisticsDetail>> data);

}
