/*
 * Refund callbacks: CompleteReturn receives a raw BaseData wrapper, whereas SubmitReturn gets only
 * a String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

/**
 * 申请退款
 */
public interface ApplyRefundView extends BaseView {
    void CompleteReturn(BaseData baseData);
    void SubmitReturn(String baseData);
}
