/*
 * Callbacks for a refreshable collective-purchase home screen: banners and the classification
 * arrive as whole objects, while the shopping list is paged, and each page comes with the
 * RefreshLayout and an isLoadMore flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.bean.JcBannerBean;

import java.util.List;

public interface EnterpriseCollectionView extends BaseRefreshView {

    void getBanner(List<JcBannerBean> data);

    void getClassify(EnterpriseCollectionClassBean classify);

    void getShoppingList(List<JCShoppingListBean.ListBean> list, RefreshLayout refreshLayout, boolean isLoadMore);

}
