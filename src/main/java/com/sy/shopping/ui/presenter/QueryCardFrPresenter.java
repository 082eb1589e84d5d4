/*
 * Loads a card list for one category and status from phpApiServer and hands it to QueryCardFrView
 * when the list is present.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;
import com.sy.shopping.ui.view.QueryCardFrView;

import java.util.List;

public class QueryCardFrPresenter extends BasePresenter<QueryCardFrView> {
    public QueryCardFrPresenter(QueryCardFrView baseview) {
        super(baseview);
    }

    public void lists(String catid,String status) {
        // The extra parentheses around the observer change nothing; a null data list skips the
        // view call, so the view gets no lists call for that response.
        addDisposable(phpApiServer.lists(catid,status),(new BaseObserver<BaseData<List<SearchSuyingCardListBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<SearchSuyingCardListBean>> o) {
                if (o.getData() != null) {
                    baseview.lists(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        }));
    }
}
