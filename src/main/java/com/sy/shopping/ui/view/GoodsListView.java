/*
 * Callback contract that hands a GoodsList result, its RefreshLayout and an isRefresh flag to a
 * refreshable implementer.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.GoodsList;

public interface GoodsListView extends BaseRefreshView {
    void mall_reco(GoodsList goodsList, RefreshLayout refreshLayout, boolean isRefresh);
}
