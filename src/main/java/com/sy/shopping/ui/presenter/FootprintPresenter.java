/*
 * Loads pages of product trace records from apiServer3 for FootprintView. The paged request goes
 * through addPageDisposable and a BaseRefreshObserver, which receives the page index, the refresh
 * layout and the isRefresh flag. The server's page count is stored with setTotal before the view
 * gets the page.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.FootProductBean;
import com.sy.shopping.ui.view.FootprintView;

public class FootprintPresenter extends BaseRefreshPresenter<FootprintView> {

    public FootprintPresenter(FootprintView baseview) {
        super(baseview);
    }

    public void selectTraceOfProduct(String userId, int pageIndex, String pageSize, RefreshLayout refreshlayout, boolean isRefresh) {
        // pageSize is a String here while pageIndex is an int, and both go straight to the API.
        // The trailing true is an extra BaseRefreshObserver argument that the other paged
        // presenters here do not pass.
        addPageDisposable(apiServer3.selectTraceOfProduct(userId, pageIndex, pageSize), new BaseRefreshObserver<BaseData<FootProductBean>>(baseview,pageIndex,refreshlayout,isRefresh,true) {
            @Override
            public void onSuccess(BaseData<FootProductBean> data) {
                if (data.getData() != null) {
                    // setTotal is called before the view callback, so the count from getPages is
                    // recorded before the view receives the page. A null payload skips both calls.
                    setTotal(data.getData().getPages());
                    baseview.selectTraceOfProduct(data.getData(),refreshlayout,isRefresh);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

}
