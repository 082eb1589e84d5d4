/*
 * Starts recharge payments. cashier and oilcashier request a payment from phpApiServer for a cid
 * and id, and both report through the view's cashier callback. MobileAlipay and OliAlipay request
 * an Alipay payment for a number and price, and both report through the view's MobileAlipay
 * callback. No errors reach the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.PayPhoneView;

public class PayPhonePresenter extends BasePresenter<PayPhoneView> {
    public PayPhonePresenter(PayPhoneView baseview) {
        super(baseview);
    }

    public void cashier(String cid, String id) {
        // The wrapper goes to the view without a data check.
        addDisposable(phpApiServer.cashier(cid, id), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.cashier(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void oilcashier(String cid, String id) {
        // This uses the same view callback as cashier, so the view handles both flows in one
        // place.
        addDisposable(phpApiServer.oilcashier(cid, id), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.cashier(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void MobileAlipay(String number, String price) {
        // Only responses with non-null data reach the view. number and price are sent as the
        // Strings given.
        addDisposable(phpApiServer.MobileAlipay(number, price), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                if (o.getData() != null) {
                    baseview.MobileAlipay(o);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //支付宝支付油卡
    public void OliAlipay(String number, String price) {
        // This uses the MobileAlipay view callback and applies the same non-null data check.
        addDisposable(phpApiServer.OliAlipay(number, price), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                if (o.getData() != null) {
                    baseview.MobileAlipay(o);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
