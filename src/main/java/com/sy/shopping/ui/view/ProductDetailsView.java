/*
 * Contract receiving spec lists, spec info, product details, stock-area data and collect/delete
 * results, plus a no-argument addShopCartNew notice.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.SpecsINfo;

public interface ProductDetailsView extends BaseView {
    void getSpec(NewSpecsBean data);

    /**
     * getSpecInfo and addShopCartNew share their signatures with ProductEvaluateView.
     */
    void getSpecInfo(SpecsINfo data);

    void getProductDetails(Product data);

    void addShopCartNew();

    void mall_product_stock_area(BaseData<EmptyModel> data);

    void collectionSuccess(BaseData data);

    void deleteSuccess(BaseData data);

}
