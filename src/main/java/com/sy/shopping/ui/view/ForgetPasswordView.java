/*
 * Password-reset callbacks: the captcha result stays wrapped in BaseData, the check result is a
 * raw BaseData, and updatePassword carries nothing.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;

/**
 * 忘记密码
 */
public interface ForgetPasswordView extends BaseView {

    void getCaptcah(BaseData<CaptchaGetIt> result);

    void checkAsync(BaseData result);

    void updatePassword();
}
