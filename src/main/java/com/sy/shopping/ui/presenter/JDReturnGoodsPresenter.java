/*
 * Sends an after-sale request, built by the caller as a map of string fields, and tells the view
 * once the server reports success.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.JDReturnGoodsView;

import java.util.Map;

public class JDReturnGoodsPresenter extends BasePresenter<JDReturnGoodsView> {
    public JDReturnGoodsPresenter(JDReturnGoodsView baseview) {
        super(baseview);
    }

    public void appySaleSupport(Map<String, String> map) {
        addDisposable(phpApiServer.appySaleSupport(map), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> emptyModelBaseData) {
                // The EmptyModel reply is not read; the view callback takes no arguments and only
                // signals that the request went through.
                baseview.appySaleSupport();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
