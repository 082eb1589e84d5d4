/*
 * Static constants for server roots, for page and API addresses built from them by string
 * concatenation when the class loads, for two credential strings and for two integer codes.
 */
package com.sy.shopping.base;

public class BaseContent {
    public static final String baseUrl = "http://www.shop.example/";
    public static final String HOST_PHP = "http://www.shop.example:7070/";//php接口
    /**
     * Built from HOST_PHP, so changing the host also moves this path.
     */
    public static final String phpBaseUrl = HOST_PHP + "shopapp/app.php/";//php接口

    public static final String baseUrl2 = "https://suning.shop.example/";

    public static final String HOST_IMAGE = "http://img.shop.example";//图片

    /**
     * Image path prefix derived from HOST_IMAGE.
     */
    public static final String PRE_PIC = HOST_IMAGE+"/serverimages/";

    public static final String snUrl = "https://www.shop.example/suningMall/#/";

    public static final String APISecret = "YOUR_API_SECRET";

    public static final int basecode =200;

    public static final int basecodeTwo =1;

    public static final String YONGHU = "https://www.shop.example/conceal/malluser.html";

    public static final String YINSI = "https://www.shop.example/conceal/mallprivate.html";

    public static final String ACCOUNTID = "YOUR_ACCOUNT_ID";

    /**
     * All five payment pages below are built on this prefix, so changing it moves all of them.
     */
    public static final String BASE_PAY = "https://shop.example/shopapp/importHtml/html/";//支付页面资源地址
    public static final String PAY_PHONE_BILL_URL = BASE_PAY+"rechargePhone/index.html";//充话费
    public static final String PAY_BILL_RECODE = BASE_PAY+"rechargePhone/billDetail.html";//充话费账单
    public static final String PAY_OIL_URL = BASE_PAY+"fuelCard/index.html";//加油卡支付
    public static final String PAY_OIL_RECORD_URL = BASE_PAY+"fuelCard/record.html";//加油卡充值记录
    public static final String PAY_OIL_RECODE = BASE_PAY+"fuelCard/billDetail.html";//加油卡账单

    public static final String newBaseJava = "https://api.shop.example/";

    public static final String baseService = "https://openapis.7moor.com/";
    /**
     * Two literals joined into one address carrying its query parameters.
     */
    public static final String service = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=" +
        "https://7moor.com&urlTitle=示例商城&language=ZHCN";
}
