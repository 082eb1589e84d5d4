/*
 * Single callback for adding a card; the view receives the whole BaseData<String> wrapper and
 * reads the payload itself.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

public interface AddCardView extends BaseView {
    void addCard(BaseData<String> baseData);
}
