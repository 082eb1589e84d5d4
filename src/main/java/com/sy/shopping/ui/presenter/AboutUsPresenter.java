/*
 * Presenter for the about-us view that adds nothing to its base class beyond the constructor.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.AboutUsView;

public class AboutUsPresenter extends BasePresenter<AboutUsView>{

    public AboutUsPresenter(AboutUsView baseview) {
        super(baseview);
    }
}
