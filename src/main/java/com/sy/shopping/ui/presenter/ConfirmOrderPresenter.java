/*
 * Handles two payment-related requests for an order. judgePrePay sends a type and an order number
 * and passes the EmptyModel result to the view. initAliPay, marked as Alipay payment, sends an
 * order number and a price and passes back the String the server returns.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.ConfirmOrderView;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderView> {

    public ConfirmOrderPresenter(ConfirmOrderView baseview) {
        super(baseview);
    }

    public void judgePrePay(int type,String ordernum){
        // The presenter reads nothing from the EmptyModel; a non-null data object is all it takes
        // to call the view.
        addDisposable(phpApiServer.judgePrePay(type, ordernum), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                if(o.getData() != null){
                    baseview.judgePrePay(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 支付宝支付
     */
    public void initAliPay(String orderNum,String price){
        // price is sent as the string it was given. A non-null String in the reply is forwarded to
        // the view unchanged.
        addDisposable(phpApiServer.initAliPay(orderNum, price), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                if(o.getData() != null){
                    baseview.initAliPay(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


}
