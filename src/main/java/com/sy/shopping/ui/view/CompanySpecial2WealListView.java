/*
 * Callbacks for a welfare product list in which actions are tied to one row. addShopCart, getSpec
 * and getProductDetail each pass back the CompanyWeal.GoodsBean the request was for, together with
 * that row's count, price or image widgets and the related data. The product list and the address
 * list arrive through separate callbacks, and the address list is still wrapped in BaseData.
 */
package com.sy.shopping.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.ShopGoodBean;

import java.util.List;

/**
 * 公司特惠
 */
public interface CompanySpecial2WealListView extends BaseView {
    void companyPackageProductList(CompanyWeal detail);

    void addShopCart(CompanyWeal.GoodsBean product, ShopGoodBean good, TextView tv_num, ImageView add, int quantity, int storeQuantity);

    void getSpec(CompanyWeal.GoodsBean product, NewSpecsBean data, TextView tvCommandPrice, ImageView imgItemImage);

    void getProductDetail(CompanyWeal.GoodsBean product, Product data, TextView tvCommandPrice, ImageView imgItemImage);

    void  getAddressList(BaseData<List<AddressBean>> data);
}
