/*
 * Callbacks for the enterprise cart. The total arrives as a boxed Float, so the view may receive
 * null. updateNumber passes the changed item, its new count as a String and its position in the
 * list. getAddressList pairs a String with the wrapped default address.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseShoppingBean;

public interface EnterpriseShoppingView extends BaseView {

    /**
     * 获取购物车列表
     */
    void getShoppingList(EnterpriseShoppingBean bean);


    /**
     * 获取购物车总价
     */
    void getTotalPrice(Float price);

    /**
     * 修改数量
     */
    void updateNumber(EnterpriseShoppingBean.ListBean bean, String number, int position);

    /**
     * 删除
     */
    void deleteProduct();

    /**
     * 获取默认地址
     */
    void getAddressList(String data, BaseData<AddressBean> data1);
}
