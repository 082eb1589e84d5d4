/*
 * Loads pages of company packages for CompanySpecial2View through addPageDisposable. It passes the
 * page, the RefreshLayout and isRefresh to a BaseRefreshObserver, and passes the same layout and
 * flag on to the view.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.view.CompanySpecial2View;

public class CompanySpecial2Presenter extends BaseRefreshPresenter<CompanySpecial2View> {
    public CompanySpecial2Presenter(CompanySpecial2View baseview) {
        super(baseview);
    }

    public void companyPackageList(String sid, String keyword,int page, RefreshLayout refreshlayout, boolean isRefresh){
        // sid, keyword and page are sent as given; only a non-null CompanyWeal reaches the view,
        // and failures are not acted on here.
        addPageDisposable(phpApiServer.companyPackageList(sid, keyword,page), new BaseRefreshObserver<BaseData<CompanyWeal>>(baseview,
                page, refreshlayout,isRefresh) {
            @Override
            public void onSuccess(BaseData<CompanyWeal> o) {
                if (o.getData() != null)
                    baseview.companyPackageList(o.getData(), refreshlayout, isRefresh);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
