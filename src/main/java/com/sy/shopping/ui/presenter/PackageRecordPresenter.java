/*
 * Loads the exchange record list page by page through BaseRefreshPresenter's paged disposable, so
 * refresh and load-more share one method that is told apart by isRefresh.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.ui.view.PackageRecordView;

import java.util.List;

public class PackageRecordPresenter extends BaseRefreshPresenter<PackageRecordView> {
    public PackageRecordPresenter(PackageRecordView baseview) {
        super(baseview);
    }

    //获取兑换记录
    public void getExcehangeRecord(String cid, int page, RefreshLayout refreshlayout, boolean isRefresh) {
        // The third argument to ExcehangeRecord is fixed at 1 on every call. page, refreshlayout
        // and isRefresh go both to BaseRefreshObserver and back to the view. Unlike the order
        // list, no setTotal call is made here.
        addPageDisposable(phpApiServer.ExcehangeRecord(cid, page, 1), new BaseRefreshObserver<BaseData<List<ChangeRecordBean>>>(baseview, page, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<List<ChangeRecordBean>> o) {
                if (o.getData() != null) {
                    baseview.getExcehangeRecord(o.getData(), refreshlayout, isRefresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
