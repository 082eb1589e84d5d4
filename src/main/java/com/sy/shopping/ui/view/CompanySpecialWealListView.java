/*
 * Refreshable view whose one callback takes a CompanyWeal page, the RefreshLayout and a flag named
 * isLoadMore, where the sibling views use isRefresh.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.CompanyWeal;

/**
 * 公司特惠
 */
public interface CompanySpecialWealListView extends BaseRefreshView {
    void companyPackageList(CompanyWeal detail, RefreshLayout refreshLayout, boolean isLoadMore);
}
