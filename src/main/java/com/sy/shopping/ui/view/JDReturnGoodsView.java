/*
 * Contract with one no-argument callback, appySaleSupport, that carries no result data.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

public interface JDReturnGoodsView extends BaseView {
    void appySaleSupport();
}
