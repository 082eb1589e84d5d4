package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 默认
 */
public interface DefaultWebView extends BaseView {
}
