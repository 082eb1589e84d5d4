/*
 * Drives sign-up through apiServer: fetch a captcha, check the phone number, verify the slider
 * answer, then register. Each step reports back through its own RegisterView callback. The
 * presenter keeps no state, so nothing here enforces that order, and the caller passes in values
 * such as captchaId for each request.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.view.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView>{
    public RegisterPresenter(RegisterView baseview) {
        super(baseview);
    }
    //获取验证码
    public void getCaptcah() {
        addDisposable(apiServer.getCaptcah(), new BaseObserver<BaseData<CaptchaGetIt>>(baseview) {
            @Override
            public void onSuccess(BaseData<CaptchaGetIt> o) {
                // The full response, not just its data, goes to the view.
                baseview.getCaptcah(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //手机号码校验
    public void getCheckUser(String mobile) {
        addDisposable(apiServer.getCheckUser(mobile), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                // Only the response message reaches the view; the code and data are not passed on.
                baseview.getCheckUser(o.getMessage());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //滑块校验
    public void checkAsync(String phoneNum, String point, String captchaId, int blockIndex) {
        // This is the only call here whose observer gets true as a second argument; point and
        // blockIndex are sent as given.
        addDisposable(apiServer.checkAsync( phoneNum,  point,  captchaId,  blockIndex), new BaseObserver<BaseData>(baseview,true) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.checkAsync(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    //注册
    public void userRegist(String phoneNum, String password, String phoneCode, int forwardNo) {
        // The password and phone code go to the server as given, and the whole response is handed
        // to the view.
        addDisposable(apiServer.userRegist( phoneNum,  password,  phoneCode,  forwardNo), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.userRegist(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
