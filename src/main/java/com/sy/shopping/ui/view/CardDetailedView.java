package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 福利卡详情
 */
public interface CardDetailedView extends BaseView {

}
