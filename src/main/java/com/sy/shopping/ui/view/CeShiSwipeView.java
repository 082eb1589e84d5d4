/*
 * Refreshable view with one callback that receives an untyped BasePageData page.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.BasePageData;

public interface CeShiSwipeView extends BaseRefreshView {
    void ceshi(BasePageData basePageData);
}
