/*
 * Runs two after-sales return requests on phpApiServer: SubmitReturn sends the order line and
 * quantity, and CompleteReturn sends the return type, reason and text for an rmaid. Each request
 * reports to ReturnGoodsView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.ReturnGoodsView;

public class ReturnGoodsPresenter extends BasePresenter<ReturnGoodsView>{
    public ReturnGoodsPresenter(ReturnGoodsView baseview) {
        super(baseview);
    }

    /**
     * 售后提交返货申请
     */
    public void SubmitReturn(String customerId, String ordernum, String fulfillmentId, String salesOrderLineId, String quantity) {
        // quantity is sent as a string, and the view gets the string data only when it is
        // non-null.
        addDisposable(phpApiServer.SubmitReturn(customerId,ordernum,fulfillmentId,salesOrderLineId,quantity), new BaseObserver<BaseData<String>>(baseview) {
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


    /**
     * 完成售后申请
     */
    public void CompleteReturn(String rmaid, String customerId, int type, String content, int reason, String houseid) {
        addDisposable(phpApiServer.CompleteReturn(rmaid,customerId,type,content,reason,houseid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                // The whole response goes to the view with no data check.
                baseview.CompleteReturn(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
