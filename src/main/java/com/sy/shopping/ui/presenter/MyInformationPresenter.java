/*
 * Backs the personal information screen by loading the user's info by token and saving edited
 * fields. Extending TakePhotoPresenter rather than BasePresenter gives the screen that class's
 * members alongside these two requests.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.view.MyInformationView;

import java.util.List;

public class MyInformationPresenter extends TakePhotoPresenter<MyInformationView> {
    public MyInformationPresenter(MyInformationView view) {
        super(view);
    }

    public void getUserInfo(String token, String cid) {
        // The wrapper, not its data, is checked for null, so the view may receive a null list.
        addDisposable(phpApiServer.getUserInfo(token), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> infoBaseData) {
                if (infoBaseData != null) {
                    baseview.getUserInfo(infoBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * All seven values go to the server in one call, and the view gets the raw BaseData reply.
     */
    public void editUserInfo(String token, String avatar, String nick_name, String name, String phone, String work, String cid) {
        addDisposable(phpApiServer.editUserInfo(token, avatar, nick_name, name, phone, work, cid), new BaseObserver<BaseData<EmptyModel>>(baseview) {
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
