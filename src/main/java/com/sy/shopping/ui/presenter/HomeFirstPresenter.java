/*
 * Loads the blocks of HomeFirstView from phpApiServer: the menu, the banner, a paged
 * recommendation list, company activities, one activity's details and company membership
 * information. Only getHomeRecommend is paged, using addPageDisposable with a BaseRefreshObserver;
 * the other methods are single requests through addDisposable. The methods run independently and
 * share nothing except the view and the base class.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.bean.BannerBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.ui.bean.HomeRecommendBean;
import com.sy.shopping.ui.view.HomeFirstView;

import java.util.List;

public class HomeFirstPresenter extends BaseRefreshPresenter<HomeFirstView> {

    public HomeFirstPresenter(HomeFirstView baseview) {
        super(baseview);
    }

    public void homeMenu(String version){
        // version is passed to the server as given.
        addDisposable(phpApiServer.homeMenu(version), new BaseObserver<BaseData<HomeMenuBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<HomeMenuBean> data) {
                // The menu, banner, recommendation and activity-list callbacks all skip a null
                // payload, so the view gets no call in that case.
                if(data.getData()!=null){
                    baseview.getHomeMenuSuccess(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void getBanner(){
        addDisposable(phpApiServer.getBanner(), new BaseObserver<BaseData<BannerBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<BannerBean> data) {
                if(data.getData()!=null){
                    baseview.getBanner(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void getHomeRecommend(int sirt_id, int pageIndex, RefreshLayout refreshLayout, boolean isRefresh){
        // Same endpoint and callback shape as HomeOtherPresenter.getHomeRecommend, except that
        // this version drops a null list.
        addPageDisposable(phpApiServer.getHomeRecommend(sirt_id, pageIndex), new BaseRefreshObserver<BaseData<List<HomeRecommendBean>>>(baseview,pageIndex,refreshLayout,isRefresh) {
            @Override
            public void onSuccess(BaseData<List<HomeRecommendBean>> data) {
                if(data.getData()!=null){
                    baseview.getHomeRecommend(data.getData(),refreshLayout,isRefresh);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void companyActivityList(String is_type, int status){
        // is_type is a String and status is an int, and both are sent as they are.
        addDisposable(phpApiServer.companyActivityList(is_type,status), new BaseObserver<BaseData<List<CompanyActiv>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<CompanyActiv>> data) {
                if(data.getData()!=null){
                    baseview.companyActivityList(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Only aid, type, keywords, isAudit and idPush go to the server. select_date and classify are
     * captured by the observer and handed back to the view with the response.
     */
    public void getActivityInfo(String aid,int type,String keywords,int isAudit,int idPush,String select_date,String classify){
        // This observer gets an extra true argument, and the whole BaseData is forwarded without a
        // null check.
        addDisposable(phpApiServer.getActivityInfo(aid,type,keywords,isAudit,idPush), new BaseObserver<BaseData<AdvInfo>>(baseview,true) {

            @Override
            public void onSuccess(BaseData<AdvInfo> data) {
                // The view receives select_date and classify alongside the data, and the server
                // never sees them.
                baseview.getActivityInfo(data,select_date,classify);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void companyVip(String cid){
        // The wrapper is passed on whole, so the view has to handle a null payload itself.
        addDisposable(phpApiServer.companyVip(cid), new BaseObserver<BaseData<CompanyVipBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<CompanyVipBean> data) {
                baseview.companyVip(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


}
