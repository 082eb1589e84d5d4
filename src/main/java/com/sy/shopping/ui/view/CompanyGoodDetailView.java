/*
 * One callback that gives the product-detail view an unwrapped ProductDetail object.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.ProductDetail;

/**
 * 购鲜商品详情
 */
public interface CompanyGoodDetailView extends BaseView {
    void companyProductDetail(ProductDetail detail);
}
