/*
 * Drives the password reset flow for ForgetPasswordView against apiServer. It fetches a captcha,
 * checks it together with the phone number, then submits the new password with a code. The
 * presenter keeps no state between these calls, so any order the steps need has to be kept by the
 * caller.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.view.ForgetPasswordView;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(ForgetPasswordView baseview) {
        super(baseview);
    }

    public void getCaptcah() {
        // The whole BaseData wrapper goes to the view, including a null payload.
        addDisposable(apiServer.getCaptcah(), new BaseObserver<BaseData<CaptchaGetIt>>(baseview) {
            @Override
            public void onSuccess(BaseData<CaptchaGetIt> data) {
                baseview.getCaptcah(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void checkAsync(String phone, String data, String validate, int ty){
        // Unlike the other two calls, this observer gets a second true argument. ty is passed
        // through unchanged, and the response is forwarded whole so the view can inspect the
        // result.
        addDisposable(apiServer.checkAsync(phone, data, validate, ty), new BaseObserver<BaseData>(baseview,true) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.checkAsync(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void updatePassword(String mobile, String pass_word,String code){
        // The password goes to the API as given, and success carries no data to the view.
        addDisposable(apiServer.updatePassword(mobile,pass_word,code), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.updatePassword();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
