/*
 * Contract with one lists callback, the same signature as QueryCardFrView.lists.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;

import java.util.List;

public interface SelectCardView extends BaseView {
    void lists(List<SearchSuyingCardListBean> data);

}
