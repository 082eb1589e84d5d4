/*
 * Ties MyOrderView to BasePresenter without adding any requests.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.MyOrderView;

public class MyOrderPresenter extends BasePresenter<MyOrderView> {
    public MyOrderPresenter(MyOrderView baseview) {
        super(baseview);
    }
}
