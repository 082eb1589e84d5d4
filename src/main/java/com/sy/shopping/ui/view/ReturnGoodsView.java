/*
 * Contract where SubmitReturn takes a plain String while CompleteReturn takes untyped BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

public interface ReturnGoodsView extends BaseView {
    void SubmitReturn(String data);

    void CompleteReturn(BaseData data);

}
