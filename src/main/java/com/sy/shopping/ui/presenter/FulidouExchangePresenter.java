/*
 * Exchanges a code through phpApiServer.wquotaExchange and passes the returned string to
 * FulidouExchangeView. It holds no state, and each call sends one request.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.FulidouExchangeView;

public class FulidouExchangePresenter extends BasePresenter<FulidouExchangeView> {

    public FulidouExchangePresenter(FulidouExchangeView baseview) {
        super(baseview);
    }

    public void wquotaExchange(String code){
        addDisposable(phpApiServer.wquotaExchange(code), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> data) {
                // A null string payload is dropped silently, so the view is called only when the
                // response carries a string.
                if(data.getData()!=null){
                    baseview.wquotaExchange(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

}
