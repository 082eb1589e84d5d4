/*
 * Contract with one callback that passes HomeRecommendBean items along with the RefreshLayout and
 * an isRefresh flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.HomeRecommendBean;

import java.util.List;

public interface HomeOtherView extends BaseRefreshView {
    void getHomeRecommend(List<HomeRecommendBean> data, RefreshLayout refreshLayout, boolean isRefresh);

}
