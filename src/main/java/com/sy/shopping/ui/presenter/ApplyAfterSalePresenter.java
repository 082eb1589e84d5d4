/*
 * Presenter for the after-sale application view that adds nothing to its base class beyond the
 * constructor.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.ApplyAfterSaleView;

public class ApplyAfterSalePresenter extends BasePresenter<ApplyAfterSaleView> {

    public ApplyAfterSalePresenter(ApplyAfterSaleView baseview) {
        super(baseview);
    }
}
