/*
 * Drives the after-sale detail screen: each method sends one phpApiServer request, registers it
 * through addDisposable with a BaseObserver bound to baseview, and on success calls the
 * ChangeDetailsView method of the same name. Most requests are keyed by uid and csnum, while
 * getServiceInfo uses rid alone. The presenter keeps no state beyond the view it was built with.
 * Its onError bodies are empty, so a failed request reaches the view through no callback here.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.base.widget.BaseDialog;
import com.sy.shopping.ui.bean.AfterSaleBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailReturn;
import com.sy.shopping.ui.view.ChangeDetailsView;

public class ChangeDetailsPresenter extends BasePresenter<ChangeDetailsView> {

    public ChangeDetailsPresenter(ChangeDetailsView baseview) {
        super(baseview);
    }

    //售后订单
    public void AfterSale(String uid,String csnum){
        // The view is called only when the response carries data; a null payload ends the request
        // with no callback.
        addDisposable(phpApiServer.AfterSale(uid,csnum), new BaseObserver<BaseData<AfterSaleBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<AfterSaleBean> o) {
                if (o.getData() != null)
                    baseview.AfterSale(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //售后订单-确认收货
    public void OrderConfirm(String uid,String csnum){
        // Confirmation needs no payload, so the view is told only that the call succeeded,
        // whatever the response body holds.
        addDisposable(phpApiServer.OrderConfirm(uid,csnum), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.OrderConfirm();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void OrderReturn(String uid,String csnum){
        addDisposable(phpApiServer.OrderReturn(uid,csnum), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.OrderReturn(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //物流提交
    public void OrderEms(String uid, String etype, String order, String csnum,BaseDialog baseDialog){
        // The dialog plays no part in the request; it is handed to OrderEms on the view with the
        // raw response, so the view can act on the dialog that started the submission.
        addDisposable(phpApiServer.OrderEms(uid,etype,order,csnum), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.OrderEms(o,baseDialog);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getServiceInfo(String rid){
        addDisposable(phpApiServer.getServiceInfo(rid), new BaseObserver<BaseData<DetailReturn>>(baseview) {
            @Override
            public void onSuccess(BaseData<DetailReturn> o) {
                if (o.getData() != null)
                    baseview.getServiceInfo(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }



}
