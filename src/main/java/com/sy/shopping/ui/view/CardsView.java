/*
 * Single callback that passes a SuyingCardBean to the card view without a BaseData wrapper.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.SuyingCardBean;

public interface CardsView extends BaseView {
    void userInfo(SuyingCardBean suyingCardBean);
}
