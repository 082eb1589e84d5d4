/*
 * Backs the login device screen with four independent requests keyed by cid: listing device
 * records, fetching device details, switching login protection and deleting a record. Each one
 * wraps a phpApiServer call in addDisposable and forwards the result to the LoginDeviceManageView
 * method of the same name. onError is empty in all four, so the view is only called on success.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.Equiptment;
import com.sy.shopping.ui.view.LoginDeviceManageView;

import java.util.List;

public class LoginDeviceManagePresenter extends BasePresenter<LoginDeviceManageView> {

    public LoginDeviceManagePresenter(LoginDeviceManageView view) {
        super(view);
    }

    public void loginEquipmentRecord(String cid) {
        addDisposable(phpApiServer.loginEquipmentRecord(cid), new BaseObserver<BaseData<List<Equiptment>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Equiptment>> listBaseData) {
                // The list is forwarded only when non-null, so a reply without data leaves the
                // view untouched.
                if (listBaseData.getData() != null) {
                    baseview.loginEquipmentRecord(listBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getEquipmentMessageInfo(String cid) {
        addDisposable(phpApiServer.getEquipmentMessageInfo(cid), new BaseObserver<BaseData<Equiptment>>(baseview) {
            @Override
            public void onSuccess(BaseData<Equiptment> baseData) {
                // Only the wrapper is checked here, not its data, so the view can receive a null
                // Equiptment and must allow for it.
                if (baseData != null)
                    baseview.getEquipmentMessageInfo(baseData.getData());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * onOrOff is passed through unchanged; the whole BaseData goes to the view rather than just
     * its data, so the view can read the server's message as well.
     */
    public void loginProtectSwitch(String cid, int onOrOff) {
        addDisposable(phpApiServer.loginProtectSwitch(cid, onOrOff), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> baseData) {
                baseview.loginProtectSwitch(baseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * cid and rid are sent together; as with the protection switch, the raw BaseData reply goes
     * back to the view.
     */
    public void loginEquipmentRecordDel(String cid, String rid) {
        addDisposable(phpApiServer.loginEquipmentRecordDel(cid, rid), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> baseData) {
                baseview.loginEquipmentRecordDel(baseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
