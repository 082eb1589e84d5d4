package com.sy.shopping.utils;

import android.graphics.Paint;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtil {
    /**
     * Two decimals, rounded half up, no grouping: 3 gives "3.00", 2.345 gives "2.35".
     */
    public static String formatDoule(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The same for a number held as text; text that is no number throws NumberFormatException.
     */
    public static String formatDoule(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Hides the middle four digits of an 11-digit number: 13812345678 gives 138****5678.
     */
    public static String parsePhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Strikes the text through, as for an original price.
     */
    public static void setCenterLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
