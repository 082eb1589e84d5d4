/*
 * Ties MultipleLogisticsView to BasePresenter and adds no requests of its own, so only inherited
 * members are available.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.MultipleLogisticsView;

public class MultipleLogisticsPresenter extends BasePresenter<MultipleLogisticsView> {
    public MultipleLogisticsPresenter(MultipleLogisticsView baseview) {
        super(baseview);
    }
}
