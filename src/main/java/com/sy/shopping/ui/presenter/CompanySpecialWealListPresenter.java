/*
 * Loads a page of a company package list, keyed by the pids and aid strings. It hands the
 * CompanyWeal result to CompanySpecialWealListView along with the refresh layout and the isRefresh
 * flag.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.view.CompanySpecialWealListView;

public class CompanySpecialWealListPresenter extends BaseRefreshPresenter<CompanySpecialWealListView> {

    public CompanySpecialWealListPresenter(CompanySpecialWealListView baseview) {
        super(baseview);
    }

    public void companyPackageList(String pids, String aid, int page, RefreshLayout refreshlayout, boolean isRefresh){
        // Each page arrives as one CompanyWeal object rather than a list. A response with null
        // data is dropped before it reaches the view.
        addPageDisposable(phpApiServer.companyPackageList(pids, aid, page), new BaseRefreshObserver<BaseData<CompanyWeal>>(baseview, page, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<CompanyWeal> o) {
                if (o.getData() != null) {
                    baseview.companyPackageList(o.getData(),refreshlayout,isRefresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
