/*
 * Runs an Alipay payment off the main thread and reports its outcome to a listener on the
 * Handler's thread. pay() starts a new thread that calls PayTask.payV2 with the order string, then
 * posts the result map to mHandler under SDK_PAY_FLAG. handleMessage reads the status and calls
 * the listener given to setLisenter, which must be set before the result arrives.
 */
package com.sy.shopping.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sy.shopping.utils.pay.alipay.PayResult;

import java.util.Map;

public class PayUtils {
    private  final int SDK_PAY_FLAG = 120;
    private Handler mHandler ;
    private PayStatusLisenter lisenter;

    public PayUtils() {
        // The no-argument Handler binds to the looper of the thread that constructs PayUtils, so
        // the listener runs there; construct it on the main thread to touch UI.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            lisenter.PaySuccess();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                lisenter.ShowMessage("支付结果确认中");
                            } else {
                                // Any other status shows the memo text carried in the result.
                                lisenter.ShowMessage(payResult.getMemo());
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public void pay(Context mContext, final String payUrl) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The context is cast to Activity, so pay must be given an Activity.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(payUrl, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setLisenter(PayStatusLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface PayStatusLisenter {
        void  PaySuccess();
        void  ShowMessage(String msg);
    }
}
