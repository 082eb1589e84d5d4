/*
 * Contract receiving a UserInfo list, a ChatBean record and a ChatSidBean record through three
 * separate callbacks.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.ChatBean;
import com.sy.shopping.ui.bean.ChatSidBean;
import com.sy.shopping.ui.bean.UserInfo;

import java.util.List;

public interface NewsView extends BaseView {
    void getUserInfo(List<UserInfo> data);

    void getRecord(ChatBean data);

    void getRecordSid(ChatSidBean data);

}
