/*
 * Contract receiving five separate results: a UserInfo list, a SuyingCardBean, a ServiceTel, a
 * NeedDo, and a QuotaBean wrapped in BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NeedDo;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ServiceTel;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.bean.UserInfo;

import java.util.List;

public interface MyView extends BaseView {
    void getUserInfo(List<UserInfo> data);

    /**
     * Despite its name, userInfo takes a SuyingCardBean rather than UserInfo data.
     */
    void userInfo(SuyingCardBean data);

    void getServiceCall(ServiceTel data);

    void orderNeedDo(NeedDo data);

    void user_quota(BaseData<QuotaBean> data);

}
