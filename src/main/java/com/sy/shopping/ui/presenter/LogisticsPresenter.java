/*
 * Fetches logistics tracking data either by order id or by a single value sent to getCompanyEms,
 * and shows both results through one view method.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.view.LogisticsView;

public class LogisticsPresenter extends BasePresenter<LogisticsView>{
    public LogisticsPresenter(LogisticsView view) {
        super(view);
    }

    public void getOrderTrack(String orderId){
        addDisposable(phpApiServer.getOrderTrack(orderId), new BaseObserver<BaseData<LogisticsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<LogisticsBean> baseData) {
                baseview.getOrderTrack(baseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * Reports through getOrderTrack just like the order-id lookup, since both replies are
     * BaseData<LogisticsBean>; the view cannot tell which request produced a given result.
     */
    public void getCompanyEms(String val ) {
        addDisposable(phpApiServer.getCompanyEms(val), new BaseObserver<BaseData<LogisticsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<LogisticsBean> logisticsDetailBaseData1) {
                baseview.getOrderTrack(logisticsDetailBaseData1);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
