/*
 * Contract with one callback receiving CompanyVipBean data in BaseData, the same signature as
 * HomeFirstView.companyVip.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyVipBean;

public interface NewShoppingView extends BaseView {
    void companyVip(BaseData<CompanyVipBean> data);

}
