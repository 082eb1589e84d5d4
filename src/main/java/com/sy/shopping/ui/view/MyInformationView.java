/*
 * Extends TakePhotoView, so implementers must also handle uploadFile besides the user info and
 * edit results.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;

import java.util.List;

public interface MyInformationView extends TakePhotoView {
    void getUserInfo(List<UserInfo> data);

    void editUserInfo(BaseData data);

}
