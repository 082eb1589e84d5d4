package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 申请售后
 */
public interface ApplyAfterSaleView extends BaseView {
}
