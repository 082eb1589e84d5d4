/*
 * Callbacks for the company cart. Most methods receive unwrapped beans, but the cart list, the
 * quota and the address list arrive inside BaseData wrappers that the view must open itself.
 * addShopCart also carries widgets: besides the good and its requested and stock quantities, it
 * passes the count text, the add and reduce buttons and the price text for that row. SubmitOrder
 * pairs a type code with the SubmitBean, and submitCart carries no data.
 */
package com.sy.shopping.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CartDaoBean;
import com.sy.shopping.ui.bean.CheckPayBean;
import com.sy.shopping.ui.bean.NeedPayMore;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartBean;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.bean.SubmitBean;

import java.util.List;

public interface CompanyCartView extends BaseView {

    void getShopCarList(BaseData<ShopCartBean> listBaseData);


    void paymore(NeedPayMore payMore);

    void shopcart_del(ShopCart shopCart);

    void addShopCart(ShopGoodBean good, int quantity, int storeQuantity, TextView tv_num, ImageView add, ImageView reduce, TextView command_price);

    void user_quota(BaseData<QuotaBean> quota);

    void CheckPayPrice(CheckPayBean checkPayBean);

    void SubmitOrder(int type, SubmitBean baseData);

    void submitCart();

    void getAddressList(BaseData<List<AddressBean>> data);

    void cartDo(CartDaoBean baseData);
}
