/*
 * Asks the server for a user's merchant-membership limit and passes the full BaseData wrapper to
 * NewShoppingView. It keeps no state beyond the view and API clients that BasePresenter provides.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.view.NewShoppingView;

public class NewShoppingPresenter extends BasePresenter<NewShoppingView> {
    public NewShoppingPresenter(NewShoppingView baseview) {
        super(baseview);
    }

    //商家会员限制
    public void companyVip(String uid) {
        // The view gets the whole wrapper, including a null data field, and must check it. Errors
        // are dropped, so a failure produces no view callback.
        addDisposable(phpApiServer.companyVip(uid), new BaseObserver<BaseData<CompanyVipBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<CompanyVipBean> o) {
                baseview.companyVip(o);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
