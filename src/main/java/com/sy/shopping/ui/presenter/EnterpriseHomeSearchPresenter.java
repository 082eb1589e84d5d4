/*
 * Fetches hot search terms from phpApiServer and gives the list of strings to
 * EnterpriseHomeSearchView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.EnterpriseHomeSearchView;

import java.util.List;

public class EnterpriseHomeSearchPresenter extends BasePresenter<EnterpriseHomeSearchView> {

    public void getHotSearch() {
        // No arguments go to the server. Only null data is filtered out, so an empty list still
        // reaches the view.
        addDisposable(phpApiServer.getHotSearch(), new BaseObserver<BaseData<List<String>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<String>> o) {
                if (o.getData() != null) {
                    baseview.getHotSearch(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public EnterpriseHomeSearchPresenter(EnterpriseHomeSearchView baseview) {
        super(baseview);
    }
}
