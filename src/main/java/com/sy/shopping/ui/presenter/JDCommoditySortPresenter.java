/*
 * Loads a product list for one category and hands it to the sort screen's view. The request is
 * registered through addPageDisposable with a BaseRefreshObserver, which receives the category id,
 * the refresh layout and the isRefresh flag. The view gets the refresh layout and isRefresh flag
 * back along with the list.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.ui.view.JDCommoditySortView;

import java.util.List;

public class JDCommoditySortPresenter extends BaseRefreshPresenter<JDCommoditySortView> {
    public JDCommoditySortPresenter(JDCommoditySortView view) {
        super(view);
    }

    public void getJDProductList(String cid, int cat_id, String goods_name, String order, String order_type, int page_size, RefreshLayout refreshLayout, boolean isRefresh) {
        addPageDisposable(phpApiServer.getJDProductList(cid, cat_id, goods_name, order, order_type, page_size), new BaseRefreshObserver<BaseData<List<ShopList>>>(baseview, cat_id, refreshLayout, isRefresh, false, true) {
            @Override
            public void onSuccess(BaseData<List<ShopList>> shopListBaseData) {
                // Loading is hidden before the null check, so the indicator goes away even when
                // the response carries no data and the view's list method is not called.
                baseview.hideLoading();
                if (shopListBaseData.getData() != null) {
                    baseview.getProductList(shopListBaseData.getData(), refreshLayout, isRefresh);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
