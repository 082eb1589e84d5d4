/*
 * Holds app-wide constants: paging defaults, the key names of the common request parameters, local
 * cache directories and the payment notification callback addresses.
 */
package com.sy.shopping.base.config;

import android.os.Environment;

public class Constant {
    /***************************************public***********************************************/
    public static final int PAGE_FROM = 1;
    /**
     * Pages are numbered from PAGE_FROM, which is 1 and not 0, and PAGE_SIZE sets ten items per
     * page.
     */
    public static final int PAGE_SIZE = 10;
    //公共的请求参数
    public static final String PUBLIC_TIMESTAMP = "timestamp";
    /**
     * These hold key names only, not values, and the Java names differ from the keys: for example,
     * PUBLIC_PHONE is the key equipment_name and PUBLIC_IMEI is equipment_code.
     */
    public static final String PUBLIC_PHONE = "equipment_name";
    public static final String PUBLIC_IMEI = "equipment_code";
    public static final String PUBLIC_PLATFORM = "equipment_type";
    public static final String PUBLIC_APP_VERSION_CODE = "version_code";
    public static final String PUBLIC_PHONE_SYSTEM_CODE = "equipment_version";
    public static final String PUBLIC_APP_VERSION_NAME = "version_name";
    public static final String PUBLIC_UID = "uid";
    /**
     * Evaluated once, when the class is first loaded, from the external storage root returned by
     * Environment. CACHE_IMAGE_PATH, which is built from it, is therefore also fixed for the rest
     * of the process.
     */
    public static final String COMMON_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/SuYingShopping/";
    public static final String CACHE_IMAGE_PATH = COMMON_CACHE_PATH + "/image/";

    /*************************************微信支付宝及其他第三方*******************************************/
    public static final String BASE_PAY_ALIPAY = "http://pay.example:7070/shop/app.php/AliPay/wz_notifyurl";
    /**
     * The notify addresses share one host and port and differ only by path, split into two sets by
     * a payment-channel segment; BASE_OILPAY and BASE_LIVE_PAY hold the same address.
     */
    public static final String BASE_PAY_WECHAT = "http://pay.example:7070/shop/app.php/WechatPay/notifyurl";
    public static final String BASE_OILPAY = "http://pay.example:7070/shop/app.php/AliPay/oilnotifyurl";
    public static final String BASE_PAY_OILCARD = "http://pay.example:7070/shop/app.php/WechatPay/oilnotifyurl";
    public static final String BASE_LIVE_PAY = "http://pay.example:7070/shop/app.php/AliPay/oilnotifyurl";
    public static final String BASE_PAY_ALIPAY1 = "http://pay.example:7070/shop/app.php/AliPay/mobilenotifyurl";
    public static final String BASE_PAY_WECHAT1 = "http://pay.example:7070/shop/app.php/WechatPay/mobilenotifyurl";
    public static final String BASE_PAY_ALIPAY2 = "http://pay.example:7070/shop/app.php/AliPay/didinotifyurl";
    public static final String BASE_PAY_ALIPAY3 = "http://pay.example:7070/shop/app.php/AliPay/meituannotifyurl";
    public static final String BASE_PAY_ALIPAY4 = "http://pay.example:7070/shop/app.php/AliPay/tuniunotifyurl";
    public static final String BASE_PAY_ALIPAY5 = "http://pay.example:7070/shop/app.php/AliPay/ticketnotifyurl";
    public static final String BASE_PAY_WECHAT2 = "http://pay.example:7070/shop/app.php/WechatPay/didinotifyurl";
    public static final String BASE_PAY_WECHAT3 = "http://pay.example:7070/shop/app.php/WechatPay/meituannotifyurl";
    public static final String BASE_PAY_WECHAT4 = "http://pay.example:7070/shop/app.php/WechatPay/tuniunotifyurl";
    public static final String BASE_PAY_WECHAT5 = "http://pay.example:7070/shop/app.php/WechatPay/ticketnotifyurl";

}
