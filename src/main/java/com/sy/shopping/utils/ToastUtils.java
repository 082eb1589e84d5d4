/*
 * Shows messages through one shared Toast, so a new message replaces the text on screen instead of
 * queueing another toast.
 */
package com.sy.shopping.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示工具类
 */
public class ToastUtils {
    private static Toast mToast;

    public static void ShowMsg(Context context, String msg, int duration) {
        //判断mToast是否为空
        //若mToast为null,则createmToast
        //否则更新mToast中的text
        if (mToast == null) {
            // Only the application context is kept. The duration takes effect only on this first
            // creation, and later calls change just the text.
            mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            mToast.setText(msg);
        }
        //无论如何，Toast在每次显示时都会刷新资源
        mToast.show();

    }

}
