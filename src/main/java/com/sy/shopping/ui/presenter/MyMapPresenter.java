/*
 * Ties MyMapView to BasePresenter with no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.MyMapView;

public class MyMapPresenter extends BasePresenter<MyMapView> {
    public MyMapPresenter(MyMapView baseview) {
        super(baseview);
    }
}
