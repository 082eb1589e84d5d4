/*
 * Exercises phone and fuel-card recharges. A recharge screen's web view is marked as loaded, and
 * its bridge object is called with an order taken from the store's rechargeOrders list. The
 * cashier screen that opens is then paid with beans or Alipay, or the payment fails. Tests check
 * the cashier's amounts, the screen opened on success, each order's status and the user's wquota
 * in the store. The failures covered are a page loaded from another URL, a payment with no WeChat
 * client installed, and beans short of the amount.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.fragment.home.RechargeRecordActivity;
import com.sy.shopping.ui.fragment.home.enterprise.OilPayActivity;
import com.sy.shopping.ui.fragment.home.enterprise.PayPhoneActivity;
import com.sy.shopping.ui.fragment.home.enterprise.PayThePhoneBill;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone and fuel recharges. The H5 pages can't load here, so the test lets the web view report its
 * start page as loaded and calls the bridge method the page's "recharge now" button calls.
 */
public class RechargeTest extends EnterpriseTestBase {

    /**
     * Reads a view's text as a string; the cast fails if id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the recharge page hands the bridge for a seeded order of user 1. */
    private static String payPhone(String orderNum) {
        // Builds the bridge's JSON argument from the seeded order. The order's total_money, quota,
        // card and receipt fields become total_price, wquota_use, card_use and pay_money, and type
        // is fixed at 1.
        com.google.gson.JsonObject o = find("rechargeOrders", "orderNum", orderNum);
        return Store.o("ordernum", orderNum, "total_price", Store.s(o, "total_money"), "wquota_use", Store.s(o, "quota"),
                "card_use", Store.s(o, "card"), "pay_money", Store.s(o, "receipt"), "type", 1).toString();
    }

    /** The screen's page (or the one at url) loads, then calls showInfoFromJs. */
    private static void pageCallsBridge(Activity page, String url, String payPhone) throws Exception {
        WebView web = page.findViewById(R.id.webview);
        // Set before loading so that the load below runs the web view client's success callbacks.
        // With a null url, the screen's own last loaded URL is loaded again.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url != null ? url : shadowOf(web).getLastLoadedUrl());
        // Runs the main looper until idle, so work posted by those callbacks is done before the
        // bridge is called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Looks up the bridge by the name the screen registered it under. getDeclaredMethod finds
        // only methods declared on the bridge's own class, and setAccessible lets the call go
        // through even if the method isn't public.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        Method m = bridge.getClass().getDeclaredMethod("showInfoFromJs", String.class);
        m.setAccessible(true);
        m.invoke(bridge, payPhone);
    }

    @Test
    public void aFuelCardRechargePaidWithBeansShowsInTheRecords() throws Exception {
        MainActivity main = home("1");
        tapMenu(main, "加油卡");
        OilPayActivity page = next(main, OilPayActivity.class);
        // Order R20240002 is a 200.00 fuel recharge fully covered by beans, so the cashier shows
        // 200.00 due, 200.00 by beans and 0.00 to pay. Confirming sets the order to status 2 and
        // leaves wquota at 100.00.
        pageCallsBridge(page, null, payPhone("R20240002"));
        PayPhoneActivity cashier = follow(page, PayPhoneActivity.class);
        assertEquals("200.00", text(cashier, R.id.money));
        assertEquals("200.00", text(cashier, R.id.flddk));
        assertEquals("0.00", text(cashier, R.id.sfje));
        tap(cashier.findViewById(R.id.tv_confirm_pay));
        PaySuccessActivity done = next(cashier, PaySuccessActivity.class);
        assertEquals("福利豆", done.getIntent().getStringExtra("type"));
        assertEquals(2, Store.i(find("rechargeOrders", "orderNum", "R20240002"), "status"));
        assertEquals("100.00", Store.s(server.store.user("1"), "wquota"));

        tap(done.findViewById(R.id.tv_confirm));
        // The records list shows the paid order as successful and the other seeded order, dated a
        // day earlier, as awaiting payment.
        RechargeRecordActivity records = follow(done, RechargeRecordActivity.class);
        String row = texts(rowWith(records.findViewById(R.id.recyclerView), "2024-05-02 10:00:00"));
        assertTrue(row, row.contains("油卡充值") && row.contains("￥200.00") && row.contains("充值成功"));
        assertTrue(texts(rowWith(records.findViewById(R.id.recyclerView), "2024-05-01 10:00:00")).contains("待支付"));
    }

    @Test
    public void aPhoneRechargeIsPaidByAlipayOnceItAnswersPaid() throws Exception {
        logIn("1");
        PayThePhoneBill page = open(PayThePhoneBill.class, null);
        // R20240001 leaves 100.00 to pay. The first Alipay attempt has no queued answer, so it
        // ends with the user-cancelled toast, no new screen, and the order still at status 1.
        pageCallsBridge(page, null, payPhone("R20240001"));
        PayPhoneActivity cashier = follow(page, PayPhoneActivity.class);
        assertEquals("100.00", text(cashier, R.id.sfje));
        tap(cashier.findViewById(R.id.ll_ali));
        tap(cashier.findViewById(R.id.tv_confirm_pay));
        waitToast("用户中途取消");
        assertNull(shadowOf(cashier).getNextStartedActivity());
        assertEquals(1, Store.i(find("rechargeOrders", "orderNum", "R20240001"), "status"));

        // Queues 9000, Alipay's result status for a successful payment, for the next pay call. The
        // success screen then receives Alipay as type, 100.00 as money and flag 1.
        PayTask.answerNext("9000");
        tap(cashier.findViewById(R.id.tv_confirm_pay));
        PaySuccessActivity done = next(cashier, PaySuccessActivity.class);
        assertEquals("支付宝", done.getIntent().getStringExtra("type"));
        assertEquals("100.00", done.getIntent().getStringExtra("money"));
        assertEquals(1, done.getIntent().getIntExtra("flag", 0));
    }

    @Test
    public void rechargesThatDoNotGoThrough() throws Exception {
        logIn("1");
        PayThePhoneBill page = open(PayThePhoneBill.class, null);
        // When the page is loaded from another host, the bridge call starts no screen; the cashier
        // opens for the recharge page's URL below but not for this one.
        pageCallsBridge(page, "https://other.example/pay.html", payPhone("R20240001"));
        assertNull(shadowOf(page).getNextStartedActivity());

        pageCallsBridge(page, "https://mall.example/importHtml/html/rechargePhone/index.html?uid=1", payPhone("R20240001"));
        PayPhoneActivity cashier = follow(page, PayPhoneActivity.class);
        // Confirming without tapping the Alipay option leads to a dialog asking the user to
        // install the WeChat client; the wait checks the message view of each dialog shown.
        tap(cashier.findViewById(R.id.tv_confirm_pay));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && "您还没有安装微信，请先安装微信客户端".contentEquals(((TextView) d.findViewById(android.R.id.message)).getText())));

        // Sets wquota to 50.00 under the lock, below the 200.00 the fuel order takes in beans.
        // Payment then fails with the insufficient-beans toast, the order stays at status 1, and
        // the balance is left unchanged.
        synchronized (server.store) {
            server.store.user("1").addProperty("wquota", "50.00");
        }
        OilPayActivity oil = open(OilPayActivity.class, null);
        pageCallsBridge(oil, null, payPhone("R20240002"));
        PayPhoneActivity fuel = follow(oil, PayPhoneActivity.class);
        tap(fuel.findViewById(R.id.tv_confirm_pay));
        waitToast("福利豆余额不足");
        assertEquals(1, Store.i(find("rechargeOrders", "orderNum", "R20240002"), "status"));
        assertEquals("50.00", Store.s(server.store.user("1"), "wquota"));
        assertNull(shadowOf(fuel).getNextStartedActivity());
    }
}
