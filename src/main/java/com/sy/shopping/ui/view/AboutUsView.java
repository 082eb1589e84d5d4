package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 关于我们
 */
public interface AboutUsView extends BaseView {
}
