/*
 * Holds static WeChat Pay settings. These are the app ID that AppRegister registers with, the
 * merchant ID, the API key, and seven notification addresses. The addresses share one host and
 * path prefix and differ only in their final path segment.
 */
package com.sy.shopping.utils.pay.wx;

public class Constant {
    /**以下为商户申请后的平台提供的信息**/
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 商户APPID,用于应用开发者申请，填写自己申请后的appid

    public static final String MCH_ID = "YOUR_MCH_ID";// 商户ID

    public static final String API_KEY = "YOUR_API_KEY";// 商户的API密钥 在微信商户平台-账户中心-api安全 设置自己的密钥

    public static final String NOTIFY_URL_WX = "http://api.example:7070/shop/app.php/WechatPay/notifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_WX1 = "http://api.example:7070/shop/app.php/WechatPay/mobilenotifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_WX2 = "http://api.example:7070/shop/app.php/WechatPay/didinotifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_WX3 = "http://api.example:7070/shop/app.php/WechatPay/meituannotifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_WX4 = "http://api.example:7070/shop/app.php/WechatPay/tuniunotifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_WX5 = "http://api.example:7070/shop/app.php/WechatPay/ticketnotifyurl";// 微信通知地址 微信支付结果后会调用该地址

    public static final String NOTIFY_URL_OILCARD = "http://api.example:7070/shop/app.php/WechatPay/oilnotifyurl";// 微信通知地址 微信支付结果后会调用该地址
}
