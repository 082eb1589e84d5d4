/*
 * Refreshable browsing-history view; each FootProductBean page comes with its RefreshLayout and an
 * isRefresh flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.FootProductBean;

/**
 * 浏览足迹
 */
public interface FootprintView extends BaseRefreshView {
    void selectTraceOfProduct(FootProductBean dataBeans, RefreshLayout refreshLayout, boolean isRefresh);
}
