package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.SearchTotalBean;
import com.sy.shopping.ui.bean.ShopList;

import java.util.List;

/**
 * 商品分类
 */
public interface CommoditySortView extends BaseRefreshView {
    /**
     * Both list callbacks share the RefreshLayout and isRefresh flag, so each page can be told
     * apart from a first load.
     */
    void  getProductList(List<ShopList> shoplist, RefreshLayout refreshLayout, boolean isRefresh);
    void  getSearchTotal(List<SearchTotalBean.DataBean> shoplist, RefreshLayout refreshLayout, boolean isRefresh);

}
