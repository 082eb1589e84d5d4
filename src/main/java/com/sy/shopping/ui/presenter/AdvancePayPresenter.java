/*
 * Handles the payment step: TotalDeduct passes its whole response to initData, and the two pay
 * methods start a WeChat Pay or Alipay payment for an order number and hand the payment data to
 * the view. Each request goes through addDisposable with a BaseObserver whose onError does
 * nothing.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.WeChatPayBean;
import com.sy.shopping.ui.view.AdvancePayView;

public class AdvancePayPresenter extends BasePresenter<AdvancePayView> {

    public AdvancePayPresenter(AdvancePayView baseview) {
        super(baseview);
    }


    public void TotalDeduct(String uid) {
        addDisposable(phpApiServer.TotalDeduct(uid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.initData(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void WeChatPay(String uid,String orderNo) {
        // The third argument is always the fixed value 1; the payment data reaches initWechatPay
        // only when it is not null.
        addDisposable(phpApiServer.WeChatPay(uid,orderNo,1), new BaseObserver<BaseData<WeChatPayBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<WeChatPayBean> o) {
                if (o.getData() != null)
                    baseview.initWechatPay(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void AliPay(String orderNo) {
        addDisposable(phpApiServer.AliPay(orderNo), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                // There is no null check here: initAliPay gets the response data as it is, which
                // may be null.
                baseview.initAliPay(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
