/*
 * Loads one page of company activities for a given cid through phpApiServer and passes the list to
 * CompanySpecialView, together with the refresh layout and the refresh flag.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.view.CompanySpecialView;

import java.util.List;

public class CompanySpecialPresenter extends BaseRefreshPresenter<CompanySpecialView> {

    public CompanySpecialPresenter(CompanySpecialView baseview) {
        super(baseview);
    }

    public void companyActivityList(String cid,int page,RefreshLayout refreshlayout,boolean isRefresh){
        // addPageDisposable and BaseRefreshObserver also receive the page, layout and isRefresh.
        // The view is called only when the list is non-null, so a response with null data skips
        // the view's companyActivityList.
        addPageDisposable(phpApiServer.companyActivityList(cid, page), new BaseRefreshObserver<BaseData<List<CompanyActiv>>>(baseview, page, refreshlayout, isRefresh){
            @Override
            public void onSuccess(BaseData<List<CompanyActiv>> o) {
                if (o.getData() != null){
                    baseview.companyActivityList(o.getData(),refreshlayout,isRefresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
