/*
 * Feeds paged product lists to CommoditySortView: getSearchTotal queries apiServer2 by keyword and
 * filters, and getProductList queries phpApiServer by category and sort fields. Both register
 * through addPageDisposable with a BaseRefreshObserver that is given the page number, the
 * RefreshLayout and the isRefresh flag. The same layout and flag are then passed on to the view,
 * so it can act on them together with the rows.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.SearchTotalBean;
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.ui.view.CommoditySortView;

import java.util.List;

public class CommoditySortPresenter extends BaseRefreshPresenter<CommoditySortView> {

    public CommoditySortPresenter(CommoditySortView baseview) {
        super(baseview);
    }

    //搜索结果
    public void getSearchTotal(String keyword, String userId, int pageNum, int pageSize, int rule,String catid, RefreshLayout refreshlayout, boolean isRefresh){
        // setTotal receives the page count from the response before the rows reach the view. The
        // rows are forwarded only when both the outer data and its inner list are non-null.
        addPageDisposable(apiServer2.getSearchTotal(keyword, userId, pageNum, pageSize, rule,catid), new BaseRefreshObserver<BaseData<SearchTotalBean>>(baseview, pageNum, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<SearchTotalBean> o) {
                baseview.hideLoading();
                if (o.getData() != null) {
                    setTotal(o.getData().getPages());
                    if (o.getData().getData() != null)
                        baseview.getSearchTotal(o.getData().getData(), refreshlayout, isRefresh);
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //产品列表
    public void getProductList(String sid, String tlid, int p, String slid, String flid, String sort, String condition, String sort_type,RefreshLayout refreshlayout, boolean isRefresh){
        addPageDisposable(phpApiServer.getProductList(sid,tlid,p,slid,flid,sort,condition,sort_type), new BaseRefreshObserver<BaseData<List<ShopList>>>(baseview,
                p, refreshlayout, isRefresh,false,true) {
            @Override
            public void onSuccess(BaseData<List<ShopList>> o) {
                // Loading is hidden before any null check, so it is cleared even when the response
                // carries no list.
                baseview.hideLoading();
                if (o.getData() != null) {
                    if (o.getData() != null)
                        baseview.getProductList(o.getData(), refreshlayout, isRefresh);
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
    }




}
