package com.sy.shopping.utils.pay.wx;

import android.content.Context;

/**
 * WeChat payment of a phone-bill or fuel-card recharge: as WxPayUtile, with the notify address of
 * the recharge type ("3" fuel card, otherwise phone bill).
 */
public class WxPayMobileUtile extends WxPayUtile {

    private WxPayMobileUtile(Context context, String totalFee, String body, String orderId, String notifyUrl) {
        super(context, totalFee, body, orderId, notifyUrl);
    }

    public static WxPayMobileUtile getInstance(Context context, String totalFee, String body, String orderId, String goodstype) {
        String notifyUrl = "3".equals(goodstype) ? Constant.NOTIFY_URL_OILCARD : Constant.NOTIFY_URL_WX1;
        return new WxPayMobileUtile(context, totalFee, body, orderId, notifyUrl);
    }
}
