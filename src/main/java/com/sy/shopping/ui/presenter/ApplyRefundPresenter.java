/*
 * Sends the two requests of a return. SubmitReturn posts the order, product, type and sku and
 * forwards the returned string to the view when it is not null. CompleteReturn posts the count,
 * reason, refund amount and image address and forwards the whole response. Neither error callback
 * does anything.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.ApplyRefundView;

public class ApplyRefundPresenter extends BasePresenter<ApplyRefundView> {

    public ApplyRefundPresenter(ApplyRefundView baseview) {
        super(baseview);
    }

    public void SubmitReturn(String uid,String orderNum,String productId,String type,String sku) {
        addDisposable(phpApiServer.SubmitReturn(uid, orderNum, productId, type, sku), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                if (o.getData() != null) {
                    baseview.SubmitReturn(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }



    public void CompleteReturn(String uid,String type,int num,String reason,int refundFee,String imgUrl) {
        // num and refundFee are sent as ints, unchanged, with the other four values in parameter
        // order.
        addDisposable(phpApiServer.CompleteReturn(uid, type, num,reason,refundFee,imgUrl), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.CompleteReturn(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
