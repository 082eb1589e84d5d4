/*
 * Loads a paged, sortable product list from apiServer3 for JCCommoditySortView. The id, page
 * number and size, name, sort and sortnum go straight to the server. The response's page count is
 * stored with setTotal, and only a non-empty list reaches the view.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.view.JCCommoditySortView;

public class JCCommoditySortPresenter extends BaseRefreshPresenter<JCCommoditySortView> {

    public JCCommoditySortPresenter(JCCommoditySortView baseview) {
        super(baseview);
    }

    public void getShoppingClassList(String id,int pageNo,int pageSize ,String name,String sort,int sortnum, RefreshLayout refreshlayout, boolean isRefresh) {
        addPageDisposable(apiServer3.getShoppingClassList(id,pageNo,pageSize,name,sort,sortnum), new BaseRefreshObserver<BaseData<JCShoppingListBean>>(baseview,pageNo,refreshlayout,isRefresh) {
            @Override
            public void onSuccess(BaseData<JCShoppingListBean> data) {
                // hideLoading runs first, before any check, so it is called even when the payload
                // is null or the list is empty.
                baseview.hideLoading();
                if (data.getData() != null) {
                    // The total is recorded even when the list check below fails.
                    setTotal(data.getData().getPages());
                    // An empty page, for example pageNo 3 returning zero items, produces no
                    // getShoppingClassList call.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0){
                        baseview.getShoppingClassList(data.getData().getList(),refreshlayout,isRefresh);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
