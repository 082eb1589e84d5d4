/*
 * Contract that receives an AddressBean, an EnterpriseCardSubmitBean through Submit, and a
 * no-argument forecreateOrder notice.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;

public interface JCSubmitOrderView extends BaseView {
    void getAddressList(AddressBean data);

    void Submit(EnterpriseCardSubmitBean data);

    void forecreateOrder();

}
