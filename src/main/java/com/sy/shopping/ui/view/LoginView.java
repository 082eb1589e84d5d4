/*
 * Contract for login-related results; login receives the UserInfo list wrapped in BaseData plus
 * Username and password, while LoginCode gets the bare list plus um and code.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.UserInfo;

import java.util.List;

public interface LoginView extends BaseView {
    void login(BaseData<List<UserInfo>> data,String Username,String password);

    void getCaptcah(BaseData<CaptchaGetIt> data);

    void checkAsync(BaseData data);

    void LoginCode(List<UserInfo> data,String um,String code);

}
