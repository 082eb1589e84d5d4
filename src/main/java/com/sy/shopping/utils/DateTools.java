/*
 * Parses two time strings with one SimpleDateFormat pattern and compares the resulting Date
 * values, either by order or by equality. Each call builds its own formatter, and a string that
 * fails to parse prints its stack trace and makes the method return false.
 */
package com.sy.shopping.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 *   日期比较工具
 */
public class DateTools {
    /**
     * Returns true only when beginTime is strictly earlier than endTime; equal instants give
     * false.
     */
    public static boolean CompareToDate(String format, String beginTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat(format);//设置日期格式
        boolean isCompareToDate = false;//初始默认为大于
        Date sd1 = null;
        Date sd2 = null;
        try {
            sd1 = df.parse(beginTime);
            sd2 = df.parse(endTime);
            isCompareToDate = sd1.before(sd2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isCompareToDate;
    }

    public static boolean isEqualsDate(String format, String beginTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat(format);//设置日期格式
        boolean isCompareToDate = false;//初始默认为不相等
        Date sd1 = null;
        Date sd2 = null;
        try {
            sd1 = df.parse(beginTime);
            sd2 = df.parse(endTime);
            isCompareToDate = sd1.equals(sd2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isCompareToDate;
    }
}
