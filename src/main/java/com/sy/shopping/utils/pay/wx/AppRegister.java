/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API object for the
 * context and registers the app with it under Constant.APP_ID.
 */
package com.sy.shopping.utils.pay.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付需要将app注册微信平台
 * 加入广播注册
 */

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);// 将该app注册到微信

        msgApi.registerApp(Constant.APP_ID);

    }

}
