/*
 * Fetches one page of exchangeable packages for a tab and user and passes any non-null payload to
 * PackageListView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.PackageDetail2;
import com.sy.shopping.ui.view.PackageListView;

public class PackageListPresenter extends BasePresenter<PackageListView> {
    public PackageListPresenter(PackageListView baseview) {
        super(baseview);
    }
    public void companyExchangeTypeSelect(int tab,int page ,String uid) {
        // tab, page and uid go to the server in that order. A null payload and an error both leave
        // the view without a call.
        addDisposable(phpApiServer.companyExchangeTypeSelect(tab,page, uid), new BaseObserver<BaseData<PackageDetail2>>(baseview) {
            @Override
            public void onSuccess(BaseData<PackageDetail2> o) {
                if (o.getData() != null) {
                    baseview.companyExchangeTypeSelect(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
