/*
 * Binds a ProgressQueryView to BasePresenter and adds no requests of its own.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.ProgressQueryView;

public class ProgressQueryPresenter extends BasePresenter<ProgressQueryView>{
    public ProgressQueryPresenter(ProgressQueryView baseview) {
        super(baseview);
    }
}
