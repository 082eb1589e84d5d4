/*
 * Serves the settings screen: checkUpdate asks phpApiServer for version records and getUserInfo
 * loads the user's profile list, each reported to SetUpView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.bean.Version;
import com.sy.shopping.ui.view.SetUpView;

import java.util.List;

public class SetUpPresenter extends BasePresenter<SetUpView> {
    public SetUpPresenter(SetUpView baseview) {//接SetUpView实例化
        super(baseview);
    }

    public void checkUpdate(String nname, String customerId, boolean watch) {
        // watch is not sent to the server; the anonymous observer holds it and hands it back to
        // the view with the whole response, so the view can act on it alongside the result.
        addDisposable(phpApiServer.checkUpdate(nname, customerId), new BaseObserver<BaseData<List<Version>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<Version>> o) {
                baseview.checkUpdate(o, watch);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getUserInfo(String customerId, String appId) {
        addDisposable(phpApiServer.getUserInfo(customerId), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> o) {
                // The check is on the response object, not its data, so the view may receive a
                // null list.
                if (o != null)
                    baseview.getUserInfo(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


}
