/*
 * Refreshable discount list whose callback receives GoodsList product entries with the
 * RefreshLayout and an isLoadMore flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.GoodsList;

import java.util.List;

/**
 * 商品折扣
 */
public interface DiscountView extends BaseRefreshView {

    void mall_reco(List<GoodsList.ProductsBean> products, RefreshLayout refreshLayout, boolean isLoadMore);
}
