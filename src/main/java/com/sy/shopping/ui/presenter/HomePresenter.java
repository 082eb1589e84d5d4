/*
 * Fetches the list of home titles from phpApiServer and gives it to HomeView. There is no paging
 * and no state; each call sends one request.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.HomeTitleBean;
import com.sy.shopping.ui.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView baseview) {
        super(baseview);
    }

    public void getHomeTitle(){
        addDisposable(phpApiServer.getHomeTitle(), new BaseObserver<BaseData<List<HomeTitleBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<HomeTitleBean>> data) {
                // A null list is dropped, so the view is called only with a real list, which may
                // still be empty.
                if(data.getData()!=null){
                    baseview.getHomeTitle(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
