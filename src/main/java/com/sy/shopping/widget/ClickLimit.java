/*
 * Throttles taps app-wide: isOnClick returns true and records the time only when more than 500 ms
 * have passed since the last accepted call.
 */
package com.sy.shopping.widget;

public class ClickLimit {

    private static long listClickTime = 0;

    /**
     * 防止快速点击
     */
    public static synchronized boolean isOnClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - listClickTime) > 500) {
            listClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
