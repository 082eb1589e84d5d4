package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 账户安全
 */
public interface AccountSecurityView extends BaseView {
}
