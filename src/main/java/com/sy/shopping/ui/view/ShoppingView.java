/*
 * Cart contract; ShopUpdate and shopcart_add_sub both pass a ShopCartNew.ProductBean with its
 * position and count, while the other callbacks deliver balance, address, cart list and delete
 * results.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartNew;

import java.util.List;

public interface ShoppingView extends BaseView {
    /**
     * ShopUpdate also passes a stock value and a keyes string that shopcart_add_sub does not.
     */
    void ShopUpdate(ShopCartNew.ProductBean items, int position, int count, int stock, String keyes);

    void getCardMoney(String balance);

    void ShopDelete();

    void getAddressList(BaseData<AddressBean> addressBeanBaseData);

    void getShopCarList(List<ShopCartNew> data);

    void shopcart_del(ShopCart data);

    void shopcart_add_sub(ShopCartNew.ProductBean items, int position, int count);
}
