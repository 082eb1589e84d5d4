/*
 * Refreshable contract receiving Evaluate entries with the RefreshLayout and a lastPage flag, plus
 * the addShopCartNew and getSpecInfo callbacks also found in ProductDetailsView.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.Evaluate;
import com.sy.shopping.ui.bean.SpecsINfo;

import java.util.List;

public interface ProductEvaluateView extends BaseRefreshView {

    void getEvaluateSuccess(List<Evaluate> mList, RefreshLayout refreshLayout, boolean lastPage);

    void addShopCartNew();

    void getSpecInfo(SpecsINfo data);

}
