/*
 * Binds a QueryCardView to BasePresenter without adding any requests.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.view.QueryCardView;

public class QueryCardPresenter extends BasePresenter<QueryCardView>{
    public QueryCardPresenter(QueryCardView baseview) {
        super(baseview);
    }
}
