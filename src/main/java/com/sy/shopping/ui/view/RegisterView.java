/*
 * Contract receiving a checkFlag string from getCheckUser, untyped BaseData for checkAsync and
 * userRegist, and CaptchaGetIt data.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;

public interface RegisterView extends BaseView {
    void getCheckUser(String checkFlag);

    void checkAsync(BaseData data);

    void userRegist(BaseData data);

    void getCaptcah(BaseData<CaptchaGetIt> data);

}
