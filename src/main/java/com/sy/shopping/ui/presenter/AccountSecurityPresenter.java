/*
 * Presenter for the account security view that adds nothing to its base class beyond the
 * constructor.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.AccountSecurityView;

public class AccountSecurityPresenter extends BasePresenter<AccountSecurityView> {

    public AccountSecurityPresenter(AccountSecurityView baseview) {
        super(baseview);
    }
}
