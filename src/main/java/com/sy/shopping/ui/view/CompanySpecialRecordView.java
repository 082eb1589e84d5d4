/*
 * Exchange-record callbacks for a refreshable list: each page of ChangeRecordBean entries arrives
 * with the RefreshLayout and an isRefresh flag, and ConfirmGoods passes a Button along with the
 * raw BaseData result.
 */
package com.sy.shopping.ui.view;

import android.widget.Button;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChangeRecordBean;

import java.util.List;

/**
 * 兑换记录
 */
public interface CompanySpecialRecordView extends BaseRefreshView {
    void getExcehangeRecord( List<ChangeRecordBean> dataBeans, RefreshLayout refreshLayout, boolean isRefresh);

    void  ConfirmGoods(BaseData baseData, Button tv_command_immediatelyb);
}
