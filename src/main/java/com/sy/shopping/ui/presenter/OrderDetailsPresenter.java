/*
 * Drives an order-details screen that fetches one order and can cancel it, track it, confirm
 * receipt and delete it. Each action is a single call to phpApiServer or apiServer2, and its
 * response is forwarded to OrderDetailsView. ConfirmProduct2 and orderConfirm end in the same view
 * callback, and so do DeleteOrder and order_del. Every onError body is empty, so failures never
 * reach the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.view.OrderDetailsView;

import java.util.List;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsView> {
    public OrderDetailsPresenter(OrderDetailsView baseview) {
        super(baseview);
    }

    //订单详情
    public void orderInfo(String uid, String order_number) {
        // The view is told only when order data is non-null.
        addDisposable(phpApiServer.orderInfo(uid, order_number), new BaseObserver<BaseData<OrderInfoBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderInfoBean> o) {
                if (o.getData() != null) {
                    baseview.orderInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //取消订单
    public void order_cancel(String order_number) {
        // The raw BaseData goes to the view unchecked, leaving it to read the status and message.
        addDisposable(phpApiServer.order_cancel(order_number), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.CancelOrder2(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //查询物流
    public void getOrderTracks(String order_number) {
        // This observer is built with a second argument of true. The whole wrapper goes to the
        // view even when the track list is empty or null.
        addDisposable(phpApiServer.getOrderTracks(order_number), new BaseObserver<BaseData<List<LogisticsDetail>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<LogisticsDetail>> o) {
                baseview.getOrderTracks(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //确认收货
    public void ConfirmProduct2(String order_number) {
        addDisposable(apiServer2.ConfirmProduct2(order_number), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                // The String-typed response goes to the view with no data check.
                baseview.ConfirmProduct2(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //确认收货
    public void orderConfirm(String order_number) {
        addDisposable(phpApiServer.orderConfirm(order_number), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // This reaches the same view callback as ConfirmProduct2, but with an
                // EmptyModel-typed wrapper.
                baseview.ConfirmProduct2(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Deletes through apiServer2 and calls the view only when data is non-null. Unlike order_del,
     * a success whose data is null produces no callback.
     */
    public void DeleteOrder(String orderId) {
        addDisposable(apiServer2.DeleteOrder(orderId), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                if (o.getData() != null) {
                    baseview.DeleteOrder(o);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //删除订单
    public void order_del(String orderId) {
        addDisposable(phpApiServer.order_del(orderId), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                baseview.DeleteOrder(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
