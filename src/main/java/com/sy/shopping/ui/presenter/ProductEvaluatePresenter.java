/*
 * Serves the product review screen: paged review lists go through addPageDisposable with a
 * BaseRefreshObserver that carries the page number, the RefreshLayout and the refresh flag. The
 * cart and spec calls use addDisposable with a plain BaseObserver and repeat those of
 * ProductDetailsPresenter with the same view callbacks.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.Evaluate;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.ui.view.ProductEvaluateView;

import java.util.List;

public class ProductEvaluatePresenter extends BaseRefreshPresenter<ProductEvaluateView>{

    public ProductEvaluatePresenter(ProductEvaluateView baseview) {
        super(baseview);
    }

    /**
     * 获取评论列表
     */
    public void getEvaluateList(String productid, int level, int page, RefreshLayout refreshLayout , boolean refresh) {
        // level and page are sent as given; refreshLayout and refresh go both to the observer and
        // on to the view, so the view can tell a reload from an appended page.
        addPageDisposable(phpApiServer.getEvaluateList(productid, level, page), new BaseRefreshObserver<BaseData<List<Evaluate>>>(baseview, page, refreshLayout, refresh) {
            @Override
            public void onSuccess(BaseData<List<Evaluate>> o) {
                // Unlike the other calls here, data is passed unchecked, so the view may receive
                // null.
                baseview.getEvaluateSuccess(o.getData(),refreshLayout,refresh);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    //加入购物车
    public void addShopCartNew(String productid, String userId, String skuid, String token) {
        addDisposable(phpApiServer.addShopCartNew(productid, userId, skuid, token), new BaseObserver<BaseData<List<EmptyModel>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<EmptyModel>> o) {
                baseview.addShopCartNew();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void getSpecInfo(String proid, String skuids) {
        addDisposable(phpApiServer.getSpecInfo(proid,skuids), new BaseObserver<BaseData<SpecsINfo>>(baseview) {
            @Override
            public void onSuccess(BaseData<SpecsINfo> o) {
                if (o.getData() != null) {
                    baseview.getSpecInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
