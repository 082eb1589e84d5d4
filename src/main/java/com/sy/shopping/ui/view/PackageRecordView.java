/*
 * Refreshable contract receiving ChangeRecordBean entries with the RefreshLayout and an isRefresh
 * flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.ChangeRecordBean;

import java.util.List;

public interface PackageRecordView extends BaseRefreshView {
    void getExcehangeRecord(List<ChangeRecordBean> data, RefreshLayout refreshLayout, boolean isRefresh);

}
