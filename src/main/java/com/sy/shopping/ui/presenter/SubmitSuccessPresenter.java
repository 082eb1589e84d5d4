/*
 * Binds a SubmitSuccessView to the base presenter and defines no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.SubmitSuccessView;

public class SubmitSuccessPresenter extends BasePresenter<SubmitSuccessView> {
    public SubmitSuccessPresenter(SubmitSuccessView baseview) {
        super(baseview);
    }
}
