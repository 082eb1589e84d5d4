/*
 * Loads after-sales records page by page from apiServer2 for one customer, feeding the pager total
 * and the list on RefundView.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.AfterListBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.RefundView;

public class RefundPresenter extends BaseRefreshPresenter<RefundView> {
    public RefundPresenter(RefundView baseview) {
        super(baseview);
    }

    public void getAfterSaleList(String customerId, int pageNum, RefreshLayout refreshLayout, boolean action) {
        addPageDisposable(apiServer2.getAfterSaleList(customerId,pageNum), new BaseRefreshObserver<BaseData<AfterListBean>>(baseview,pageNum,refreshLayout,action) {
            @Override
            public void onSuccess(BaseData<AfterListBean> o) {
                if (o.getData() != null) {
                    // The value given to setTotal here is the page count, not a record count. It
                    // is stored even when the inner list is null, and in that case the view gets
                    // no getAfterSaleList call.
                    setTotal(o.getData().getPages());
                    if (o.getData().getData() != null)
                        baseview.getAfterSaleList(o.getData().getData(), refreshLayout, action);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
