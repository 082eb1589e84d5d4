/*
 * Saves a new nickname for the user given by uid and hands the server's reply to the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.MyNameView;

public class MyNamePresenter extends BasePresenter<MyNameView> {
    public MyNamePresenter(MyNameView baseview) {
        super(baseview);
    }

    public void editUserInfo(String uid, String nick_name) {
        // Uses the two-argument editUserInfo on phpApiServer; the EmptyModel reply is passed whole
        // so the view can read its message.
        addDisposable(phpApiServer.editUserInfo(uid, nick_name), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> emptyModelBaseData) {
                baseview.editUserInfo(emptyModelBaseData);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }
}
