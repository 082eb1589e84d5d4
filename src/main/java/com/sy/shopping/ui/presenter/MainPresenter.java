/*
 * Handles two main-screen calls: an update check whose result goes to the view, and a record call
 * that sends device and system details and ignores the reply.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Version;
import com.sy.shopping.ui.view.MainView;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        super(view);
    }

    public void checkUpdate(String type, String version) {
        // type and version go to the server as given; the full BaseData list is passed to the
        // view, leaving all reading of the result to it.
        addDisposable(phpApiServer.checkUpdate(type, version), new BaseObserver<BaseData<List<Version>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<Version>> listBaseData) {
                baseview.checkUpdate(listBaseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void shoppingRecord(String cid, String type, String equipment_code, String equipment_name, String equipment_system_code, String equipment_system_name) {
        // The observer is built with false rather than true, and both callbacks are empty, so
        // nothing reaches the view whether the call succeeds or fails; the disposable is still
        // registered through addDisposable.
        addDisposable(phpApiServer.shoppingRecord(cid, type, equipment_code, equipment_name, equipment_system_code, equipment_system_name),
                new BaseObserver<BaseData>(baseview, false) {
                    @Override
                    public void onSuccess(BaseData o) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

}
