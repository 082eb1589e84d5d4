package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 商品详情
 */
public interface GoodInfoView extends BaseView {
}
