/*
 * Loads a page of mall goods for a given type and gives the product list to DiscountView, together
 * with the refresh layout and flag.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.ui.view.DiscountView;

public class DiscountPresenter extends BaseRefreshPresenter<DiscountView> {

    public DiscountPresenter(DiscountView baseview) {
        super(baseview);
    }

    public void mall_reco(int type, int page, RefreshLayout refreshlayout, boolean isRefresh){
        // The last three mall_reco arguments are always empty strings here, so only type and page
        // vary between calls.
        addPageDisposable(phpApiServer.mall_reco(type, page, "", "", ""), new BaseRefreshObserver<BaseData<GoodsList>>(baseview, page, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<GoodsList> o) {
                if(o.getData() != null && o.getData() != null){
                    // Only the products list inside GoodsList reaches the view; the presenter
                    // reads no other GoodsList field.
                    baseview.mall_reco(o.getData().getProducts(),refreshlayout,isRefresh);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
