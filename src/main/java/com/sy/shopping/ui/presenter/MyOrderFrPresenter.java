/*
 * Serves the order list screen and its per-order actions. The list is loaded through
 * addPageDisposable and a BaseRefreshObserver, which is told the total page count. Most actions
 * come in pairs, one on apiServer2 and one on phpApiServer. Confirm, cancel and delete each report
 * through one shared view callback, so the view handles them the same way whichever server
 * answered. Row actions carry a position that is handed back untouched so the view can update that
 * row.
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
import com.sy.shopping.ui.view.MyOrderFrView;

import java.util.List;

public class MyOrderFrPresenter extends BaseRefreshPresenter<MyOrderFrView> {
    public MyOrderFrPresenter(MyOrderFrView baseview) {
        super(baseview);
    }

    /**
     * order_status is both a request filter and an argument to the BaseRefreshObserver. The page
     * is sent as a String, while the refresh state comes from refreshLayout and isRefresh.
     */
    public void getOrderListData(String activity_payment_type, String order_number, int order_status, String page, String token, RefreshLayout refreshLayout, boolean isRefresh) {
        addPageDisposable(apiServer2.getOrderListData(activity_payment_type, order_number, order_status, page, token), new BaseRefreshObserver<BaseData<NewOrders>>(baseview, order_status, refreshLayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<NewOrders> orderBaseData) {
                if (orderBaseData.getData() != null) {
                    // The page count from the outer data is stored with setTotal before the inner
                    // list is checked, so it is recorded even when that list is null. Example: a
                    // reply with pages 3 and an inner data of null sets the total to 3 and skips
                    // the view.
                    setTotal(orderBaseData.getData().getPages());
                    if (orderBaseData.getData().getData() != null) {
                        baseview.getOrderListData(orderBaseData.getData().getData(), refreshLayout, isRefresh);
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * position is only echoed to the view's ConfirmProduct2; the server call takes just the id.
     */
    public void ConfirmProduct2(String id, int position) {
        addDisposable(apiServer2.ConfirmProduct2(id), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> stringBaseData) {
                baseview.ConfirmProduct2(stringBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Feeds the same view callback as ConfirmProduct2 but is keyed by order number and sent to
     * phpApiServer; its reply type is EmptyModel instead of String.
     */
    public void orderConfirm(String ordernumber, int position) {
        addDisposable(phpApiServer.orderConfirm(ordernumber), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> emptyModelBaseData) {
                baseview.ConfirmProduct2(emptyModelBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The raw BaseData reply and the position go to the view's CancelOrder2, which order_cancel
     * below shares.
     */
    public void CancelOrder2(String id, int position) {
        addDisposable(apiServer2.CancelOrder2(id), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData stringBaseData) {
                baseview.CancelOrder2(stringBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * phpApiServer counterpart of CancelOrder2, keyed by order number instead of id.
     */
    public void order_cancel(String ordernumber, int position) {
        addDisposable(phpApiServer.order_cancel(ordernumber), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData stringBaseData) {
                baseview.CancelOrder2(stringBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * type is not sent to the server; it is returned with the detail so the view can act on it.
     * Null data skips the view.
     */
    public void getOrderInfo(String id, int type) {
        addDisposable(apiServer2.getOrderInfo(id), new BaseObserver<BaseData<OrderDetailBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderDetailBean> baseData) {
                if (baseData.getData() != null) {
                    baseview.getOrderInfo(baseData.getData(), type);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * phpApiServer counterpart to getOrderInfo. It sends uid and order number, then calls the
     * view's separate orderInfo method with an OrderInfoBean.
     */
    public void orderInfo(String uid, String order_number, int type) {
        addDisposable(phpApiServer.orderInfo(uid, order_number), new BaseObserver<BaseData<OrderInfoBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderInfoBean> baseData) {
                if (baseData.getData() != null) {
                    baseview.orderInfo(baseData.getData(), type);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Delete on apiServer2; order_del does the same through phpApiServer, and both feed the view's
     * DeleteOrder with the position.
     */
    public void DeleteOrder(String id, int position) {
        addDisposable(apiServer2.DeleteOrder(id), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData stringBaseData) {
                baseview.DeleteOrder(stringBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void order_del(String ordernumber, int position) {
        addDisposable(phpApiServer.order_del(ordernumber), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> stringBaseData) {
                baseview.DeleteOrder(stringBaseData, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Logistics lines are forwarded only when the list is non-null.
     */
    public void getLogisticsDetail(String order_number) {
        addDisposable(apiServer2.getLogisticsDetail(order_number), new BaseObserver<BaseData<List<LogisticsDetail>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<LogisticsDetail>> listBaseData) {
                if (listBaseData.getData() != null) {
                    baseview.getLogisticsDetail(listBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * Also sends the reply's message to the view along with the tracking list, but only when the
     * list is non-null; with null data the message is dropped too.
     */
    public void getOrderTracks(String orderno) {
        addDisposable(phpApiServer.getOrderTracks(orderno), new BaseObserver<BaseData<List<LogisticsDetail>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<LogisticsDetail>> logisticsDetailBaseData) {
                if (logisticsDetailBaseData.getData() != null) {
                    baseview.getOrderTracks(logisticsDetailBaseData.getData(),logisticsDetailBaseData.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
