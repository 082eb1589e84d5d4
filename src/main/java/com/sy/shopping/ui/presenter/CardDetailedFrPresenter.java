/*
 * Presenter for CardDetailedView that adds nothing to its base class beyond the constructor.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.CardDetailedView;

public class CardDetailedFrPresenter extends BasePresenter<CardDetailedView> {

    public CardDetailedFrPresenter(CardDetailedView baseview) {
        super(baseview);
    }
}
