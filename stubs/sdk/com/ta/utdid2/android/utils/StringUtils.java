// Stand-in for the string helper shipped inside Alipay's utdid library.
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
