/*
 * Pays for an order through the WeChat app, in two steps on a background thread. First it posts a
 * signed XML unified order and reads the prepay_id from the XML reply. Then it signs a PayReq for
 * that id and sends it to the WeChat app on the main thread. sign() signs both requests, each
 * built in a TreeMap so the parameters come in name order.
 */
package com.sy.shopping.utils.pay.wx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.sy.shopping.base.event.WechatPayEvent;
import com.sy.shopping.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * WeChat app payment of a shop order: places the order with WeChat Pay's unified-order service
 * (signed with the merchant key), then sends the signed PayReq for its prepay id to the WeChat
 * app. The paying screen waits for a WechatPayEvent with the result; a failed order posts -1.
 */
public class WxPayUtile {
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private final String totalFee;
    private final String body;
    private final String orderId;
    private final String notifyUrl;
    private final IWXAPI api;

    protected WxPayUtile(Context context, String totalFee, String body, String orderId, String notifyUrl) {
        this.totalFee = totalFee;
        this.body = body;
        this.orderId = orderId;
        this.notifyUrl = notifyUrl;
        api = WXAPIFactory.createWXAPI(context, null);
        // The app id is registered here, before doPay can reach sendReq.
        api.registerApp(Constant.APP_ID);
    }

    /**
     * totalFee is in fen.
     */
    public static WxPayUtile getInstance(Context context, String totalFee, String body, String orderId) {
        return new WxPayUtile(context, totalFee, body, orderId, Constant.NOTIFY_URL_WX);
    }

    /**
     * Runs on a new thread because OkHttp's execute blocks, and Android forbids network calls on
     * the main thread. A missing prepay_id or any exception posts WechatPayEvent(-1). A successful
     * order posts nothing here.
     */
    public void doPay() {
        new Thread(() -> {
            try {
                Map<String, String> reply = unifiedOrder();
                String prepayId = reply.get("prepay_id");
                if (prepayId == null) {
                    EventBus.getDefault().post(new WechatPayEvent(-1));
                    return;
                }
                // The TreeMap keeps the keys in name order for the signature: appid, noncestr,
                // package, partnerid, prepayid, timestamp.
                Map<String, String> p = new TreeMap<>();
                p.put("appid", Constant.APP_ID);
                p.put("partnerid", Constant.MCH_ID);
                p.put("prepayid", prepayId);
                p.put("package", "Sign=WXPay");
                p.put("noncestr", nonce());
                // The timestamp is in seconds, not milliseconds.
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                PayReq req = new PayReq();
                req.appId = p.get("appid");
                req.partnerId = p.get("partnerid");
                req.prepayId = prepayId;
                req.packageValue = p.get("package");
                req.nonceStr = p.get("noncestr");
                req.timeStamp = p.get("timestamp");
                req.sign = sign(p);
                // sendReq is posted to the main thread's looper.
                new Handler(Looper.getMainLooper()).post(() -> api.sendReq(req));
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new WechatPayEvent(-1));
            }
        }).start();
    }

    private Map<String, String> unifiedOrder() throws Exception {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", Constant.APP_ID);
        p.put("mch_id", Constant.MCH_ID);
        p.put("nonce_str", nonce());
        p.put("body", body);
        p.put("out_trade_no", orderId);
        p.put("total_fee", totalFee);
        p.put("spbill_create_ip", "127.0.0.1");
        p.put("notify_url", notifyUrl);
        p.put("trade_type", "APP");
        // sign is put in last, and sign() skips the key "sign", so the signature covers only the
        // other nine fields. The sign field still ends up in the XML, in name order.
        p.put("sign", sign(p));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : p.entrySet()) {
            // Each value is wrapped in CDATA, so characters such as < or & in body need no
            // escaping.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        xml.append("</xml>");
        Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return parseXml(response.body() == null ? "" : response.body().string());
        }
    }

    /**
     * The child elements of the reply's root as name to text.
     */
    private static Map<String, String> parseXml(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
            // Depth 2 picks the root's direct children. For example,
            // <xml><return_code>SUCCESS</return_code></xml> gives return_code mapped to SUCCESS.
            // nextText reads the element's text and moves on to its end tag.
            if (ev == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                map.put(parser.getName(), parser.nextText());
            }
        }
        return map;
    }

    /**
     * WeChat Pay's MD5 signature: the parameters sorted by name as k=v&..., then &key=API_KEY.
     */
    private static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Null and empty values are left out. For example, {a=1, b=, c=2} gives a=1&c=2&key=
            // followed by the API key, and the MD5 of that string in upper-case hex is the
            // signature.
            if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(Constant.API_KEY);
        return MD5.encryption(sb.toString());
    }

    private static String nonce() {
        // A random UUID without its four hyphens, which leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
