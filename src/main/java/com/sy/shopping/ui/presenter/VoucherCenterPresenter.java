/*
 * Binds a VoucherCenterView to the base presenter and defines no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.VoucherCenterView;

public class VoucherCenterPresenter extends BasePresenter<VoucherCenterView> {
    public VoucherCenterPresenter(VoucherCenterView baseview) {
        super(baseview);
    }
}
