/*
 * Sends an account deletion request for a user id and, on success, tells the view through a
 * callback that carries no data. It uses apiServer, where the other presenters that make requests
 * use phpApiServer, and its empty onError makes no view call on failure.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.AccountCancellationView;

public class AccountCancellationPresenter extends BasePresenter<AccountCancellationView> {

    public AccountCancellationPresenter(AccountCancellationView baseview) {
        super(baseview);
    }


    public void DeleteUser(String userid) {
        addDisposable(apiServer.DeleteUser(userid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.DeleteUser();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
