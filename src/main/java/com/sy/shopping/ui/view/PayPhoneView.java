/*
 * Contract with two callbacks, MobileAlipay and cashier, each taking untyped BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

public interface PayPhoneView extends BaseView {
    void MobileAlipay(BaseData data);

    void cashier(BaseData data);

}
