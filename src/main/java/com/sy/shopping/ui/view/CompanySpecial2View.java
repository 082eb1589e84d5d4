/*
 * Refreshable view whose one callback receives a whole CompanyWeal page along with the
 * RefreshLayout and an isRefresh flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.CompanyWeal;

/**
 * 公司特惠
 */
public interface CompanySpecial2View extends BaseRefreshView {
    void companyPackageList(CompanyWeal detail, RefreshLayout refreshLayout, boolean isRefresh);
}
