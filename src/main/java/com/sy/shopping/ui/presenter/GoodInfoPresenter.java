/*
 * Binds GoodInfoView to BasePresenter and adds no requests of its own; everything it offers is
 * inherited.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.GoodInfoView;

public class GoodInfoPresenter extends BasePresenter<GoodInfoView> {

    public GoodInfoPresenter(GoodInfoView baseview) {
        super(baseview);
    }

}
