package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.CompanyActiv;

import java.util.List;

/**
 * 公司特惠
 */
public interface CompanySpecialView extends BaseRefreshView {


    /**
     * Gets a bare list together with the RefreshLayout and isRefresh flag.
     */
    void companyActivityList(List<CompanyActiv> detail, RefreshLayout refreshLayout, boolean isRefresh);
}
