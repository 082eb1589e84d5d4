/*
 * Loads recharge records page by page for a category, using the paged request path of
 * BaseRefreshPresenter.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.RechargeRecordBean;
import com.sy.shopping.ui.view.RechargeRecordView;

public class RechargeRecordPresenter extends BaseRefreshPresenter<RechargeRecordView> {
    public RechargeRecordPresenter(RechargeRecordView baseview) {
        super(baseview);
    }

    public void getRechargeRecord(String catid,int page,RefreshLayout refreshLayout,boolean refresh) {
        // page, refreshLayout and refresh go to the BaseRefreshObserver and are also echoed to the
        // view on success.
        addPageDisposable(phpApiServer.getRechargeRecord(catid,page), new BaseRefreshObserver<BaseData<RechargeRecordBean>>(baseview,page,refreshLayout,refresh) {
            @Override
            public void onSuccess(BaseData<RechargeRecordBean> o) {
                // Both the data and its list must be non-null. setTotal runs first, so the total
                // is recorded before the view receives the page: a response with total 35 and a
                // list of 10 records stores 35, then shows those 10.
                if (o.getData() != null && o.getData().getList() != null) {
                    setTotal(o.getData().getTotal());
                    baseview.getRechargeRecord(o.getData().getList(),refreshLayout,refresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
