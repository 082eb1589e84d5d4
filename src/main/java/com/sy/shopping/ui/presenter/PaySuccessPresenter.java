/*
 * Holds only the PaySuccessView binding from BasePresenter and issues no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.PaySuccessView;

public class PaySuccessPresenter extends BasePresenter<PaySuccessView> {
    public PaySuccessPresenter(PaySuccessView baseview) {
        super(baseview);
    }
}
