/*
 * Requests the detail of one enterprise order from apiServer2 by orderId and type, both strings,
 * and hands the EnterpriseOrderDetailsBean to the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseOrderDetailsBean;
import com.sy.shopping.ui.view.EnterpriseOrderDetailsView;

public class EnterpriseOrderDetailsPresenter extends BasePresenter<EnterpriseOrderDetailsView> {
    public EnterpriseOrderDetailsPresenter(EnterpriseOrderDetailsView baseview) {
        super(baseview);
    }

    public void getJcOrderDetail(String orderId, String type) {
        // A success with null data leaves the view uncalled, so getJcOrderDetail never receives
        // null from here.
        addDisposable(apiServer2.getJcOrderDetail(orderId, type), new BaseObserver<BaseData<EnterpriseOrderDetailsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<EnterpriseOrderDetailsBean> o) {
                if (o.getData() != null) {
                    baseview.getJcOrderDetail(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
