/*
 * Callbacks for the recharge screen: initData gets a raw BaseData, while the two payment setups
 * receive a WeChatPayBean and a plain String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.WeChatPayBean;

/**
 * 积分充值
 */
public interface AdvancePayView extends BaseView {
    void initData(BaseData goodsDetailBaseData);
    void  initWechatPay(WeChatPayBean data);
    void  initAliPay(String data);
}
