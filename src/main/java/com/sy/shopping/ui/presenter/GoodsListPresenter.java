/*
 * Fetches paged product lists for a given sirt_id from phpApiServer and hands each page to
 * GoodsListView. Paging goes through addPageDisposable and a BaseRefreshObserver, which receives
 * the page index, the refresh layout and the isRefresh flag.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.ui.view.GoodsListView;

public class GoodsListPresenter extends BaseRefreshPresenter<GoodsListView> {

    public GoodsListPresenter(GoodsListView baseview) {
        super(baseview);
    }

    public void mall_reco(int sirt_id, int pageIndex, RefreshLayout refreshLayout, boolean isRefresh) {
        // Unlike FootprintPresenter, this method makes no setTotal call, so no page count is
        // recorded from this response.
        addPageDisposable(phpApiServer.mall_reco(sirt_id, pageIndex), new BaseRefreshObserver<BaseData<GoodsList>>(baseview,pageIndex,refreshLayout,isRefresh) {
            @Override
            public void onSuccess(BaseData<GoodsList> data) {
                // A null payload produces no view call.
                if (data.getData() != null){
                    baseview.mall_reco(data.getData(),refreshLayout,isRefresh);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
