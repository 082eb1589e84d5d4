/*
 * Backs a searchable, paged order list and the per-row actions on it. getOrderListData goes
 * through addPageDisposable with a BaseRefreshObserver that receives the page number, refresh
 * layout and refresh flag. It records the server's page count with setTotal before handing rows to
 * the view. Row actions carry a position back to the view, and most come in
 * apiServer2/phpApiServer pairs that share one view callback. Every onError body is empty.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.ui.bean.OrderDetailBean;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.view.OrderSearchView;

import java.util.List;

public class OrderSearchPresenter extends BaseRefreshPresenter<OrderSearchView> {
    public OrderSearchPresenter(OrderSearchView baseview) {
        super(baseview);
    }

    //订单列表
    public void getOrderListData(String userId, int orderStatus, int currentPage, int pageSize, String pageType, String search, RefreshLayout refreshlayout, boolean isRefresh) {

        // currentPage, refreshlayout and isRefresh go both to the observer and back to the view,
        // so the view receives the same layout and flag that started the request.
        addPageDisposable(apiServer2.getOrderList(userId, orderStatus, currentPage, pageSize, pageType, search), new BaseRefreshObserver<BaseData<NewOrders>>(baseview, currentPage, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<NewOrders> o) {
                if (o.getData() != null) {
                    // setTotal runs before the row list is checked. For example, a response with
                    // pages 3 and null rows still stores 3 but makes no view call.
                    setTotal(o.getData().getPages());
                    if (o.getData().getData() != null) {
                        baseview.getOrderListData(o.getData().getData(), refreshlayout, isRefresh);
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //取消订单
    public void CancelOrder2(String orderId, int position) {
        // position is never sent to the server. The observer captures it and returns it, so the
        // view knows which row was cancelled.
        addDisposable(apiServer2.CancelOrder2(orderId), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.CancelOrder2(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //取消订单
    public void order_cancel(String order_number, int position) {
        // This shares the CancelOrder2 view callback, so both cancel endpoints reach the view the
        // same way.
        addDisposable(phpApiServer.order_cancel(order_number), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.CancelOrder2(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //订单详情
    public void getOrderInfo(String orderId, int type) {
        // type is not sent to the server; it is echoed back unchanged with the details.
        addDisposable(apiServer2.getOrderInfo(orderId), new BaseObserver<BaseData<OrderDetailBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderDetailBean> o) {
                if (o.getData() != null) {
                    baseview.getOrderInfo(o.getData(), type);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //订单详情
    public void orderInfo(String uid, String order_number, int type) {
        // This is the phpApiServer counterpart of getOrderInfo, and type passes through to the
        // view's orderInfo.
        addDisposable(phpApiServer.orderInfo(uid, order_number), new BaseObserver<BaseData<OrderInfoBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderInfoBean> o) {
                if (o.getData() != null) {
                    baseview.orderInfo(o.getData(), type);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //查询物流
    public void getLogisticsDetail(String order_number) {
        addDisposable(apiServer2.getLogisticsDetail(order_number), new BaseObserver<BaseData<List<LogisticsDetail>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<LogisticsDetail>> o) {
                if (o.getData() != null) {
                    baseview.getLogisticsDetail(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //查询物流
    public void getOrderTracks(String order_number) {
        addDisposable(phpApiServer.getOrderTracks(order_number), new BaseObserver<BaseData<List<LogisticsDetail>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<LogisticsDetail>> o) {
                if (o.getData() != null) {
                    // Unlike getLogisticsDetail, this passes the response message to the view
                    // along with the track list.
                    baseview.getOrderTracks(o.getData(),o.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //确认收货
    public void ConfirmProduct2(String order_number, int position) {
        addDisposable(apiServer2.ConfirmProduct2(order_number), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                // The response and position go straight to the view without a data check.
                baseview.ConfirmProduct2(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //确认收货
    public void orderConfirm(String order_number, int position) {
        addDisposable(phpApiServer.orderConfirm(order_number), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // This reaches the same view callback as ConfirmProduct2, but with an
                // EmptyModel-typed wrapper.
                baseview.ConfirmProduct2(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Unlike the detail screen's DeleteOrder, this has no data check, so every successful response
     * reaches the view with its position.
     */
    public void DeleteOrder(String orderId, int position) {
        addDisposable(apiServer2.DeleteOrder(orderId), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.DeleteOrder(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //删除订单
    public void order_del(String orderId, int position) {
        addDisposable(phpApiServer.order_del(orderId), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                baseview.DeleteOrder(o, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
