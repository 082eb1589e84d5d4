package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.EnterpriseOrderDetailsBean;

/**
 * 企业集采订单详情
 */
public interface EnterpriseOrderDetailsView extends BaseView {

    /**
     * 获取订单详情
     */
    void getJcOrderDetail(EnterpriseOrderDetailsBean detail);
}
