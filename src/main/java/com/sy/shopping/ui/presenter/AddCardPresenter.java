/*
 * Submits a card number and password for a user and passes the whole string response, not just its
 * data, to the view's addCard callback; failures produce no view call from this class.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.AddCardView;

public class AddCardPresenter extends BasePresenter<AddCardView> {

    public AddCardPresenter(AddCardView baseview) {
        super(baseview);
    }

    public void addCard(String uid,String cardNum,String cardPassword) {
        addDisposable(phpApiServer.addCard(uid,cardNum,cardPassword), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                ((AddCardView)baseview).addCard(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


}
