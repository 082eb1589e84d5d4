/*
 * Feeds an enterprise collection page from apiServer3 with three independent requests: banners,
 * category data and a paged shopping list. The first two use plain addDisposable and deliver once
 * each. The shopping list uses addPageDisposable with a BaseRefreshObserver, so the page number
 * and refresh layout travel with each page. Each result goes to EnterpriseCollectionView only when
 * its data is present.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.bean.JcBannerBean;
import com.sy.shopping.ui.view.EnterpriseCollectionView;

import java.util.List;

public class EnterpriseCollectionPresenter extends BaseRefreshPresenter<EnterpriseCollectionView> {
    public EnterpriseCollectionPresenter(EnterpriseCollectionView baseview) {
        super(baseview);
    }

    public void getBanner() {
        addDisposable(apiServer3.getBanner(), new BaseObserver<BaseData<List<JcBannerBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<JcBannerBean>> o) {
                if (o.getData() != null) {
                    baseview.getBanner(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getEnterpriseCollectionClass() {
        // The category data lands in the view's getClassify, not in a view method named after this
        // request.
        addDisposable(apiServer3.getEnterpriseCollectionClass(), new BaseObserver<BaseData<EnterpriseCollectionClassBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<EnterpriseCollectionClassBean> o) {
                if (o.getData() != null) {
                    baseview.getClassify(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getShoppingList(int pageNum, RefreshLayout refreshlayout, boolean isRefresh) {
        // The page size is fixed at 10 in the request, so only pageNum changes between calls.
        addPageDisposable(apiServer3.getShoppingList(pageNum, 10), new BaseRefreshObserver<BaseData<JCShoppingListBean>>(baseview, pageNum, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<JCShoppingListBean> o) {
                // Both the wrapper's data and its list must be non-null; otherwise neither the
                // page total nor the view is updated.
                if (o.getData() != null && o.getData().getList() != null) {
                    // setTotal receives the server's page count before the list is handed to the
                    // view, so the total is already stored when the view handles that page.
                    setTotal(o.getData().getPages());
                    baseview.getShoppingList(o.getData().getList(), refreshlayout, isRefresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
