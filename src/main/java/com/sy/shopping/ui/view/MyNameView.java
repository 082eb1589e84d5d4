/*
 * Contract with one callback, editUserInfo, that takes untyped BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

public interface MyNameView extends BaseView {
    void editUserInfo(BaseData data);

}
