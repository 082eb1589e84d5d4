/*
 * Marker contract that adds no methods beyond those BaseView declares.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

public interface MultipleLogisticsView extends BaseView {
}
