/*
 * Drives the login screen through apiServer with password login in two overloads, a captcha fetch,
 * a check call that takes the same fields as login, and login with a code. Successful logins go to
 * the view together with the values of getToken() and getRefreshtoken(), read inside onSuccess
 * after the reply has arrived. The two login overloads, getCaptcah and checkAsync build their
 * observer with the extra true flag; LoginCode uses the one-argument constructor.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.view.LoginView;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(String phone, String pwd, int type) {
        // The whole BaseData list is passed to the view rather than just its data, so a reply with
        // null data still reaches the view.
        addDisposable(apiServer.new_login(phone, pwd, type), new BaseObserver<BaseData<List<UserInfo>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> listBaseData) {
                baseview.login(listBaseData, getToken(), getRefreshtoken());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Same as the other overload but also sends access; both report through the same view.login
     * callback, so the view cannot tell which overload was used.
     */
    public void login(String phone, String pwd, String access, int type) {
        addDisposable(apiServer.new_login(phone, pwd,access, type), new BaseObserver<BaseData<List<UserInfo>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> listBaseData) {
                baseview.login(listBaseData, getToken(), getRefreshtoken());
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    public void getCaptcah() {
        addDisposable(apiServer.getCaptcah(), new BaseObserver<BaseData<CaptchaGetIt>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<CaptchaGetIt> captchaGetItBaseData) {
                baseview.getCaptcah(captchaGetItBaseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void checkAsync(String phone, String password, String access, int type) {
        // Uses the raw BaseData type, so the payload is untyped and the view must interpret it.
        addDisposable(apiServer.checkAsync(phone, password, access, type), new BaseObserver<BaseData>(baseview, true) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.checkAsync(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The fourth argument to LoginCode is always the constant 2. Unlike the login overloads, the
     * view is called only when data is non-null, and it receives the list itself.
     */
    public void LoginCode(String phone, String code, String pwd) {
        addDisposable(apiServer.LoginCode(phone, code, pwd, 2), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> shopCartBaseData) {
                if (shopCartBaseData.getData() != null) {
                    baseview.LoginCode(shopCartBaseData.getData(), getToken(), getRefreshtoken());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
