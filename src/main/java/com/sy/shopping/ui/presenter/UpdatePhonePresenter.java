/*
 * Binds an UpdatePhoneView to the base presenter and defines no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.UpdatePhoneView;

public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneView> {
    public UpdatePhonePresenter(UpdatePhoneView baseview) {
        super(baseview);
    }
}
