package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 福利卡详情
 */
public interface CardDetailedFrView extends BaseView {

}
