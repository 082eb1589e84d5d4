/*
 * Adds pull-to-refresh and load-more callbacks, each receiving the triggering RefreshLayout.
 */
package com.sy.shopping.base;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface BaseRefreshView extends BaseView {
    void refresh(RefreshLayout refreshlayout);

    void loadMore(RefreshLayout refreshlayout);
}
