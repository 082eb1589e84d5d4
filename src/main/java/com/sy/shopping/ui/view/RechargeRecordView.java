/*
 * Refreshable contract receiving RechargeRecordBean.ListBean entries together with the
 * RefreshLayout and an isRefresh flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.RechargeRecordBean;

import java.util.List;

public interface RechargeRecordView extends BaseRefreshView {
    void getRechargeRecord(List<RechargeRecordBean.ListBean> data, RefreshLayout refreshLayout, boolean isRefresh);

}
