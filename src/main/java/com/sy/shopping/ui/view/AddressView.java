/*
 * Address-list callbacks for a refreshable view: each page arrives with its RefreshLayout and a
 * footer flag, and failures go to getAddressFail with a separate flag.
 */
package com.sy.shopping.ui.view;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshView;
import com.sy.shopping.ui.bean.AddressBean;

import java.util.List;

/**
 * 地址列表
 */
public interface AddressView extends BaseRefreshView {

    void mallAddressList(List<AddressBean> lists, RefreshLayout refreshLayout, boolean footer);

    void getAddressFail(boolean loadFail);
}
