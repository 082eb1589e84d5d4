/*
 * Loads paged recommendations for a sirt_id from phpApiServer and passes each page to
 * HomeOtherView. The request is paged with addPageDisposable and a BaseRefreshObserver, which
 * receives the page index, the refresh layout and the isRefresh flag.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.HomeRecommendBean;
import com.sy.shopping.ui.view.HomeOtherView;

import java.util.List;

public class HomeOtherPresenter extends BaseRefreshPresenter<HomeOtherView> {
    public HomeOtherPresenter(HomeOtherView baseview) {
        super(baseview);
    }

    public void getHomeRecommend(int sirt_id, int pageIndex, RefreshLayout refreshLayout, boolean isRefresh){
        addPageDisposable(phpApiServer.getHomeRecommend(sirt_id, pageIndex), new BaseRefreshObserver<BaseData<List<HomeRecommendBean>>>(baseview,pageIndex,refreshLayout,isRefresh) {
            @Override
            public void onSuccess(BaseData<List<HomeRecommendBean>> data) {
                // Unlike HomeFirstPresenter, this method makes no null check, so the view can
                // receive a null list and has to handle it.
                baseview.getHomeRecommend(data.getData(),refreshLayout,isRefresh);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
