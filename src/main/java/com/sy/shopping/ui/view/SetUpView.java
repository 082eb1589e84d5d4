/*
 * Contract receiving a UserInfo list and version data; checkUpdate here adds an isSuccess flag
 * that MainView's version lacks.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.bean.Version;

import java.util.List;

public interface SetUpView extends BaseView {
    void getUserInfo(List<UserInfo> data);

    void checkUpdate(BaseData<List<Version>> data, boolean isSuccess);

}
