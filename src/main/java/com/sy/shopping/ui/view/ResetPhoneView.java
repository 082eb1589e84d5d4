/*
 * Contract with checkAsync and captcha callbacks as in RegisterView, plus a no-argument
 * updateMobile notice.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;

public interface ResetPhoneView extends BaseView {
    void checkAsync(BaseData data);

    void updateMobile();

    void getCaptcah(BaseData<CaptchaGetIt> data);

}
