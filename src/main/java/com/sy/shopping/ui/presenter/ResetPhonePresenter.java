/*
 * Changes the account phone number through apiServer: a captcha is fetched, the slider answer is
 * checked, and updateMobile submits the new number with its code. The captcha and slider calls
 * match those of RegisterPresenter and report full responses to ResetPhoneView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.view.ResetPhoneView;

public class ResetPhonePresenter extends BasePresenter<ResetPhoneView> {
    public ResetPhonePresenter(ResetPhoneView baseview) {
        super(baseview);
    }

    public void getCaptcah() {
        addDisposable(apiServer.getCaptcah(), new BaseObserver<BaseData<CaptchaGetIt>>(baseview) {
            @Override
            public void onSuccess(BaseData<CaptchaGetIt> o) {
                baseview.getCaptcah(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    //滑块校验
    public void checkAsync(String phoneNum, String point, String captchaId, int blockIndex) {
        // As in registration, this observer gets true as its second argument.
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

    public void updateMobile(String mobile, String code, String id, String customerId) {
        addDisposable(apiServer.updateMobile(mobile,  code,  id,  customerId), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                // The view is called with no arguments, so it learns only that the request
                // succeeded; the response body is not passed on.
                baseview.updateMobile();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
