/*
 * Same shape as the refund callbacks: CompleteReturn gets raw BaseData, and SubmitReturn gets only
 * a String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

/**
 * 申请换货
 */
public interface ChangeGoodsView extends BaseView {
    void CompleteReturn(BaseData baseData);
    void SubmitReturn(String baseData);
}
