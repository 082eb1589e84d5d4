/*
 * Callback contract for a refreshable implementer that receives several independent home data
 * sets: banner, menu, a recommendation list, company vip data, activity info with a sort name and
 * id, and a company activity list.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.bean.BannerBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.ui.bean.HomeRecommendBean;

import java.util.List;

public interface HomeFirstView extends BaseRefreshView {
    void getBanner(BannerBean data);

    void getHomeMenuSuccess(HomeMenuBean data);

    /**
     * Of these callbacks, only this one carries a RefreshLayout and an isRefresh flag.
     */
    void getHomeRecommend(List<HomeRecommendBean> data, RefreshLayout refreshLayout, boolean isRefresh);

    void companyVip(BaseData<CompanyVipBean> data);

    void getActivityInfo(BaseData<AdvInfo> data, String sortName, String sortId);

    void companyActivityList(List<CompanyActiv> data);
}
