/*
 * Loads the card list for one category through a single-argument lists call on phpApiServer,
 * unlike QueryCardFrPresenter, which also sends a status.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;
import com.sy.shopping.ui.view.SelectCardView;

import java.util.List;

public class SelectCardPresenter extends BasePresenter<SelectCardView> {
    public SelectCardPresenter(SelectCardView baseview) {
        super(baseview);
    }

    public void lists(String catid) {
        addDisposable(phpApiServer.lists(catid),(new BaseObserver<BaseData<List<SearchSuyingCardListBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<SearchSuyingCardListBean>> o) {
                if (o.getData() != null) {
                    // Only a non-null list reaches SelectCardView.
                    baseview.lists(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        }));
    }
}
