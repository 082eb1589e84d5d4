/*
 * Exercises user 1's refund, return and exchange requests from the order detail screen, through
 * the request forms, the after-sale list and the request detail screen, checking both the UI and
 * the stub server's store. Each test first clones a seeded order with order(), giving it fresh
 * order and line ids, then opens details() on the copy and follows the first line's button to a
 * form. fill() drives the reason wheel and waits until the form holds a request number before
 * anything is submitted. Between screens, server.afterSale() sets a request's status, and a fresh
 * ChangeDetailsActivity opened with the same intent shows each stage.
 */
package com.sy.shopping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.order.ApplyAfterSaleActivity;
import com.sy.shopping.ui.fragment.my.order.ApplyRefundActivity;
import com.sy.shopping.ui.fragment.my.order.ChangeDetailsActivity;
import com.sy.shopping.ui.fragment.my.order.ChangeGoodsActivity;
import com.sy.shopping.ui.fragment.my.order.JDReturnGoodsActivity;
import com.sy.shopping.ui.fragment.my.order.OrderDetailsActivity;
import com.sy.shopping.ui.fragment.my.order.RefundActivity;
import com.sy.shopping.ui.fragment.my.order.ReturnGoodsActivity;
import com.sy.shopping.widget.AfterEmsDialog;
import com.sy.shopping.widget.list.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Refund, return or exchange, and following a request; and the checks these forms make. */
public class AfterSaleTest extends MineTestBase {

    /** A new order of user 1 copied from a seeded one (no package), in the given status, with its own numbers. */
    static JsonObject order(String seed, int status) {
        // The lock is held across the whole copy and insert, so the nextId calls and the list add
        // happen as one step.
        synchronized (server.store) {
            // deepCopy keeps the seeded order and its nested lines unchanged while the copy's
            // fields are rewritten.
            JsonObject o = server.store.find("orders", "orderNum", seed).deepCopy();
            // One new id yields orderId n, orderNum T plus n and parent PT plus n; for example, 57
            // gives T57 and PT57.
            String n = server.store.nextId("orderId");
            o.addProperty("orderId", n);
            o.addProperty("orderNum", "T" + n);
            o.addProperty("parent", "PT" + n);
            o.addProperty("status", status);
            // The copy carries no deleted flag, whatever the seed had.
            o.remove("deleted");
            // Each line gets its own new itemId, distinct from the seed's lines.
            for (JsonElement l : o.getAsJsonArray("lines")) {
                l.getAsJsonObject().addProperty("itemId", server.store.nextId("item"));
            }
            // The returned object is the stored one itself, so later addProperty calls on it, as
            // in the package test, change the store.
            server.store.list("orders").add(o);
            return o;
        }
    }

    /**
     * Opens the detail screen with the order's status as type, its orderId and orderNum, and
     * enterprise false, then waits for its lines to appear.
     */
    private static OrderDetailsActivity details(JsonObject o) {
        Intent i = new Intent().putExtra("type", Store.s(o, "status")).putExtra("orderId", Store.s(o, "orderId"))
                .putExtra("ordernum", Store.s(o, "orderNum")).putExtra("enterprise", false);
        OrderDetailsActivity d = open(OrderDetailsActivity.class, i);
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return d;
    }

    /** The first line's button of the order's detail screen (refund or after-sale), as shown. */
    private static TextView lineButton(OrderDetailsActivity d, int id) {
        return row(d.findViewById(R.id.recyclerView), 0).findViewById(id);
    }

    /**
     * Reads a field of the first line under the lock. After a request is filed its after field
     * holds the request number, and after a cancel it reads 0.
     */
    private static String line(JsonObject o, String key) {
        synchronized (server.store) {
            return Store.s(o.getAsJsonArray("lines").get(0).getAsJsonObject(), key);
        }
    }

    /** Picks the reason at this place of the wheel, types the description and waits for the request number. */
    private static void fill(Activity form, int reason, String text) throws Exception {
        tap(form.findViewById(R.id.ll_reason));
        View pop = popup();
        ((LoopView) pop.findViewById(R.id.loopView)).setCurrentItem(reason);
        pop.findViewById(R.id.btnOK).performClick();
        ((EditText) form.findViewById(R.id.et_content)).setText(text);
        // csnum is a private field of the form, read by reflection. The wait ends once it is no
        // longer the empty string.
        java.lang.reflect.Field f = form.getClass().getDeclaredField("csnum");
        f.setAccessible(true);
        waitFor(() -> {
            try {
                return !"".equals(f.get(form));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The first line of an order in this status must show the after-sale button, which leads to
     * the chooser of return or exchange.
     */
    private static ApplyAfterSaleActivity applyAfter(JsonObject o) {
        OrderDetailsActivity d = details(o);
        TextView after = lineButton(d, R.id.tv_apply_after);
        assertTrue(after.isShown());
        assertEquals("申请售后", after.getText().toString());
        tap(after);
        return follow(d, ApplyAfterSaleActivity.class);
    }

    /** Files a return of both pieces of a received self-run order through the screens; its number. */
    private static String fileReturn(JsonObject o) throws Exception {
        ApplyAfterSaleActivity chooser = applyAfter(o);
        tap(chooser.findViewById(R.id.ll_return_goods));
        ReturnGoodsActivity form = follow(chooser, ReturnGoodsActivity.class);
        // tv_add raises the count from 1 to 2, and the amount for both pieces shows 50.0.
        tap(form.findViewById(R.id.tv_add));
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_refund_count)).getText().toString());
        assertEquals("50.0", ((TextView) form.findViewById(R.id.tv_amount)).getText().toString());
        fill(form, 0, "封面破损");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The request number is read back from the line's after field.
        return line(o, "after");
    }

    @Test
    public void refundsAnItemNotYetShipped() throws Exception {
        // A copy of D1003 in status 2 shows a refund button rather than the after-sale one.
        JsonObject o = order("D1003", 2);
        OrderDetailsActivity d = details(o);
        TextView refund = lineButton(d, R.id.tv_apply_refund);
        assertTrue("no refund button on a paid order that is no package", refund.isShown());
        tap(refund);
        ApplyRefundActivity form = follow(d, ApplyRefundActivity.class);
        // The form shows the line's quantity, 3.
        assertEquals("x3", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());
        fill(form, 3, "拍错了");
        assertEquals("其他", ((TextView) form.findViewById(R.id.tv_reason)).getText().toString());
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // The stored request has kind 3 for a refund, against 1 for a return and 2 for an exchange
        // below; status starts at 1 and num equals the three pieces.
        JsonObject a = find("afterSales", "csnum", line(o, "after"));
        assertEquals("3", Store.s(a, "kind"));
        assertEquals("1", Store.s(a, "status"));
        assertEquals("3", Store.s(a, "num"));
        assertEquals("其他", Store.s(a, "reason"));
        assertEquals("拍错了", Store.s(a, "returnMessage"));
        // A reopened detail screen shows the follow-progress label on the same button instead of
        // another refund.
        assertEquals("查询进度", lineButton(details(o), R.id.tv_apply_refund).getText().toString());
    }

    @Test
    public void returnsSelfRunGoods() throws Exception {
        // A copy of D1001 in status 5 is treated as received and so can be returned.
        JsonObject o = order("D1001", 5);
        JsonObject a = find("afterSales", "csnum", fileReturn(o));
        assertEquals("1", Store.s(a, "kind"));
        assertEquals("2", Store.s(a, "num"));
        assertEquals("商品质量问题", Store.s(a, "reason"));
        // The store keeps the amount with two decimals, where the form showed 50.0.
        assertEquals("50.00", Store.s(a, "pay_money"));
        assertEquals("查询进度", lineButton(details(o), R.id.tv_apply_after).getText().toString());
    }

    @Test
    public void exchangesSelfRunGoods() throws Exception {
        JsonObject o = order("D1001", 7);
        ApplyAfterSaleActivity chooser = applyAfter(o);
        tap(chooser.findViewById(R.id.ll_exchange_goods));
        ChangeGoodsActivity form = follow(chooser, ChangeGoodsActivity.class);
        // An exchange files one piece, num 1, with the wrong-item reason picked at wheel position
        // 2.
        fill(form, 2, "发成了横线本");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);
        JsonObject a = find("afterSales", "csnum", line(o, "after"));
        assertEquals("2", Store.s(a, "kind"));
        assertEquals("1", Store.s(a, "num"));
        assertEquals("商品发错", Store.s(a, "reason"));
    }

    @Test
    public void returnsChannelGoodsWithAPickupAddress() throws Exception {
        // The D1002 copy is a channel order, whose return form asks for contact, pickup region and
        // address rather than a reason wheel.
        JsonObject o = order("D1002", 5);
        ApplyAfterSaleActivity chooser = applyAfter(o);
        tap(chooser.findViewById(R.id.ll_return_goods));
        JDReturnGoodsActivity form = follow(chooser, JDReturnGoodsActivity.class);
        pickRegion(form, "江苏", "南京市", "玄武区", "孝陵卫街道");
        assertEquals("江苏南京市玄武区孝陵卫街道", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        ((EditText) form.findViewById(R.id.et_contacts)).setText("林先生");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("钟灵街50号");
        ((EditText) form.findViewById(R.id.et_content)).setText("口罩有异味");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);

        JsonObject a = find("afterSales", "csnum", line(o, "after"));
        // Channel requests are stored with kind jd, with pickup and customer details as nested
        // objects.
        assertEquals("jd", Store.s(a, "kind"));
        assertEquals("口罩有异味", Store.s(a, "returnMessage"));
        JsonObject pick = a.getAsJsonObject("pickware");
        // The pickup ids match those the address form stores for the same four picks.
        assertEquals("12,904,3373,51101", Store.s(pick, "pickwareProvince") + "," + Store.s(pick, "pickwareCity") + ","
                + Store.s(pick, "pickwareCounty") + "," + Store.s(pick, "pickwareVillage"));
        assertEquals("13800000001", Store.s(a.getAsJsonObject("customer"), "customerTel"));

        // Followed from the after-sale list, a channel request shows the channel's service steps, with no action.
        RefundActivity list = open(RefundActivity.class, null);
        tap(row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_check_details));
        ChangeDetailsActivity d = follow(list, ChangeDetailsActivity.class);
        // Waits on the status text because the detail fills in after the screen opens.
        waitFor(() -> "等待审核".equals(status(d, R.id.tv_status)));
        assertEquals("等待审核", status(d, R.id.tv_status_content));
        assertEquals("￥29.9", status(d, R.id.tv_apply_amount));
        // A channel request shows no action button at this stage.
        assertEquals(View.GONE, d.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void followsAReturnFromReviewToDone() throws Exception {
        JsonObject o = order("D1001", 5);
        String csnum = fileReturn(o);
        // The stock of product 109 is read before the return completes, to check it rises by the
        // two returned pieces.
        int stock = Store.i(find("products", "pid", "109"), "stock");

        RefundActivity list = open(RefundActivity.class, null);
        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertTrue(texts(first).contains(csnum));
        assertTrue(texts(first).contains("等待审核"));
        tap(first.findViewById(R.id.tv_check_details));
        ChangeDetailsActivity d = follow(list, ChangeDetailsActivity.class);
        // The detail intent is kept so each later stage can reopen a fresh detail screen with it.
        Intent again = d.getIntent();
        waitFor(() -> "取消申请".equals(status(d, R.id.tv_submit)));
        assertEquals("退货详情", status(d, R.id.title));
        assertEquals("等待审核", status(d, R.id.tv_status));

        // Status 2 approves the return; the detail then offers to fill in the shipment and shows
        // the return address.
        server.afterSale(csnum, "2");
        ChangeDetailsActivity agreed = open(ChangeDetailsActivity.class, again);
        waitFor(() -> "填写物流".equals(status(agreed, R.id.tv_submit)));
        assertTrue(status(agreed, R.id.tv_address1).contains("示例自营售后仓"));
        tap(agreed.findViewById(R.id.tv_submit));
        // The shipment form is a dialog fragment, so pending transactions run before the fragment
        // list is searched.
        agreed.getSupportFragmentManager().executePendingTransactions();
        AfterEmsDialog ems = null;
        for (androidx.fragment.app.Fragment f : agreed.getSupportFragmentManager().getFragments()) {
            if (f instanceof AfterEmsDialog) {
                ems = (AfterEmsDialog) f;
            }
        }
        View form = ems.getView();
        ((EditText) form.findViewById(R.id.et_ems)).setText("顺丰速运");
        ((EditText) form.findViewById(R.id.et_ordernum)).setText("SF2024000001");
        tap(form.findViewById(R.id.btn_confirm));
        // Submitting the carrier and tracking number moves the request to status 5 and stores the
        // number under enum.
        waitFor(() -> "退货中".equals(status(agreed, R.id.tv_status)));
        JsonObject a = find("afterSales", "csnum", csnum);
        assertEquals("5", Store.s(a, "status"));
        assertEquals("SF2024000001", Store.s(a, "enum"));

        // Status 6 lets the user confirm receipt. That sets the request to 7, the order to 8 and
        // restores the two pieces to stock.
        server.afterSale(csnum, "6");
        ChangeDetailsActivity received = open(ChangeDetailsActivity.class, again);
        waitFor(() -> "确认收货".equals(status(received, R.id.tv_submit)));
        tap(received.findViewById(R.id.tv_submit));
        waitFor(() -> "退货成功".equals(status(received, R.id.tv_status)));
        assertEquals("7", Store.s(a, "status"));
        assertEquals(8, Store.i(find("orders", "orderNum", Store.s(o, "orderNum")), "status"));
        assertEquals(stock + 2, Store.i(find("products", "pid", "109"), "stock"));
    }

    private static String status(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cancellingAWaitingRequestFreesTheItem() throws Exception {
        JsonObject o = order("D1001", 5);
        String csnum = fileReturn(o);
        // Opens the detail directly, with csnum, ordernum and saleType 2, rather than from the
        // list.
        ChangeDetailsActivity d = open(ChangeDetailsActivity.class,
                new Intent().putExtra("csnum", csnum).putExtra("ordernum", Store.s(o, "orderNum")).putExtra("saleType", "2"));
        waitFor(() -> "取消申请".equals(status(d, R.id.tv_submit)));
        tap(d.findViewById(R.id.tv_submit));
        assertTrue(texts(popup()).contains("确定要取消申请吗？"));
        popup().findViewById(R.id.tv_right).performClick();
        waitFor(d::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling removes the request and resets the line's after field to 0, so the after-sale
        // button comes back.
        assertNull(find("afterSales", "csnum", csnum));
        assertEquals("0", line(o, "after"));
        assertEquals("申请售后", lineButton(details(o), R.id.tv_apply_after).getText().toString());
    }

    @Test
    public void refundFormAsksForAReasonThenADescription() {
        JsonObject o = order("D1003", 2);
        OrderDetailsActivity d = details(o);
        tap(lineButton(d, R.id.tv_apply_refund));
        ApplyRefundActivity form = follow(d, ApplyRefundActivity.class);
        // Submitting with no reason is refused first.
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.ll_reason));
        // Confirming the wheel without moving it still counts as a chosen reason, so the next
        // refusal is for the empty description.
        popup().findViewById(R.id.btnOK).performClick();
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请描述详细问题", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither refusal stored a request.
        assertEquals(0, server.store.list("afterSales").size());
    }

    @Test
    public void chooserKeepsPackagesToExchangeAndChannelGoodsToReturns() {
        JsonObject packaged = order("D1001", 5);
        // Setting active to 1 on the stored copy makes it a package order, which can only be
        // exchanged.
        packaged.addProperty("active", "1");
        ApplyAfterSaleActivity pack = applyAfter(packaged);
        tap(pack.findViewById(R.id.ll_return_goods));
        assertEquals("套餐兑换 只能换货哦！", ShadowToast.getTextOfLatestToast());
        // No screen was started for the refused choice.
        assertNull(shadowOf(pack).getNextStartedActivity());

        ApplyAfterSaleActivity channel = applyAfter(order("D1002", 5));
        tap(channel.findViewById(R.id.ll_exchange_goods));
        // A channel order refuses an exchange the same way and stays on the chooser.
        assertEquals("京东商品不允许换货", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(channel).getNextStartedActivity());
        assertFalse(channel.isFinishing());
    }

    @Test
    public void channelReturnNeedsAnAddressAndAMobileNumber() throws Exception {
        JsonObject o = order("D1002", 5);
        ApplyAfterSaleActivity chooser = applyAfter(o);
        tap(chooser.findViewById(R.id.ll_return_goods));
        JDReturnGoodsActivity form = follow(chooser, JDReturnGoodsActivity.class);
        ((EditText) form.findViewById(R.id.et_contacts)).setText("林先生");
        ((EditText) form.findViewById(R.id.et_phone)).setText("12345");
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("钟灵街50号");
        ((EditText) form.findViewById(R.id.et_content)).setText("口罩有异味");
        // With no region picked, submit is refused as incomplete before the five-digit phone is
        // checked.
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        // Three levels end the pick when the district has no street level.
        pickRegion(form, "北京", "北京市", "海淀区");
        assertEquals("北京北京市海淀区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        tap(form.findViewById(R.id.tv_submit));
        // Once the region is set, the five-digit phone is refused, and no request reaches the
        // store.
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.list("afterSales").size());
    }
}
