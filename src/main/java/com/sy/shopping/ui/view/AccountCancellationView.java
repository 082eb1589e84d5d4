/*
 * View callback for account cancellation; DeleteUser passes no result data back.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

/**
 * 账号注销
 */
public interface AccountCancellationView extends BaseView {
    void DeleteUser();
}
