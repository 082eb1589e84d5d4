/*
 * Requests hot search terms, as a list of strings, from phpApiServer for HomeSearchView. Each call
 * sends one request, with no paging.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.HomeSearchView;

import java.util.List;

public class HomeSearchPresenter extends BasePresenter<HomeSearchView> {

    public HomeSearchPresenter(HomeSearchView baseview) {
        super(baseview);
    }

    public void getHotSearch(){
        addDisposable(phpApiServer.getHotSearch(), new BaseObserver<BaseData<List<String>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<String>> data) {
                // A null payload is skipped, but an empty list is still passed through.
                if(data.getData()!=null){
                    baseview.getHotSearch(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
