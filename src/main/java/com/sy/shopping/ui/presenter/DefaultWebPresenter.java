/*
 * Presenter with no requests of its own; it only passes the DefaultWebView to BasePresenter.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.DefaultWebView;

public class DefaultWebPresenter extends BasePresenter<DefaultWebView> {


    public DefaultWebPresenter(DefaultWebView baseview) {
        super(baseview);
    }
}
