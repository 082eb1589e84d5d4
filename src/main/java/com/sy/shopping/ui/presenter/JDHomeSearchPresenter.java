/*
 * Fetches the hot search terms and passes them to the search screen's view as a list of strings; a
 * response with null data is dropped without calling the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.JDHomeSearchView;

import java.util.List;

public class JDHomeSearchPresenter extends BasePresenter<JDHomeSearchView> {
    public JDHomeSearchPresenter(JDHomeSearchView baseview) {
        super(baseview);
    }

    /**
     * Takes no arguments, and the view hears of the result only on success, since onError is left
     * empty.
     */
    public void getHotSearch() {
        addDisposable(phpApiServer.getHotSearch(), new BaseObserver<BaseData<List<String>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<String>> listBaseData) {
                if (listBaseData.getData() != null) {
                    baseview.getHotSearch(listBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
