/*
 * Drives user 1's order screens under Robolectric and checks both what they show and what the
 * server's store then holds. orders() opens the order list on one tab, and list() finds the page
 * fragment for a status and waits until that page has loaded. copyOrder() clones a seeded order
 * under fresh numbers, so a test can set a status or type without changing the seed. Each test
 * taps through one flow: listing and detail, cancel then delete, confirming receipt, paying,
 * settling without a payment channel, search, and the enterprise detail. Store edits are made
 * while holding the store's lock.
 */
package com.sy.shopping.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.AdvancePayActivity;
import com.sy.shopping.ui.fragment.my.order.EnterpriseOrderDetailsActivity;
import com.sy.shopping.ui.fragment.my.order.LogisticsActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderFragment;
import com.sy.shopping.ui.fragment.my.order.OrderDetailsActivity;
import com.sy.shopping.ui.fragment.my.order.OrderSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My orders. */
public class OrdersTest extends OrderTestBase {

    /** The order list opened on a tab (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review, 5 closed), as MyFragment's rows open it. */
    static MyOrderActivity orders(int tab) {
        // The tab index travels in the "type" extra. Opening by an explicit intent lets a test
        // start straight on one tab, skipping the main screen.
        return open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", tab));
    }

    /** The list of the tab whose fragment filters by this status, once loaded. */
    static RecyclerView list(MyOrderActivity a, int status) {
        // Layout comes first so the view pager adds its pages and the fragments exist before the
        // loop looks for them; if none matches, f stays null and f.getView() throws.
        layOut(a);
        MyOrderFragment f = null;
        for (androidx.fragment.app.Fragment x : a.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "type" argument, which holds a MyOrderFragment status
            // constant rather than the tab position; if several match, the last one found is kept.
            if (x instanceof MyOrderFragment && x.getArguments().getInt("type") == status) f = (MyOrderFragment) x;
        }
        View page = f.getView();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The wait ends when rows appear or the ll_no view becomes visible, so a tab with no
        // orders also returns, with an empty list.
        waitFor(() -> count(rv) > 0 || page.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        return rv;
    }

    /** A copy of a seeded order with its own numbers, in the given status and type. */
    static JsonObject copyOrder(String seed, int status, String type) {
        synchronized (server.store) {
            // deepCopy keeps the new order's later edits off the seed; find is called directly on
            // server.store here, inside the lock already held.
            JsonObject o = server.store.find("orders", "orderNum", seed).deepCopy();
            // One id feeds all three numbers: an id of 42, for example, gives orderId 42, orderNum
            // T42 and parent PT42.
            String n = server.store.nextId("orderId");
            o.addProperty("orderId", n);
            o.addProperty("orderNum", "T" + n);
            o.addProperty("parent", "PT" + n);
            o.addProperty("status", status);
            o.addProperty("type", type);
            // The copy joins the same orders list as the seeds, so order() and the app's order
            // lists can see it next to them.
            server.store.list("orders").add(o);
            return o;
        }
    }

    @Test
    public void ordersListByStatusAndOpenTheirDetail() {
        // This test reaches the list the way a user does, through the fifth bottom tab and its
        // "all orders" row; the row only exists once that tab's view is shown, hence the wait.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab5).findViewById(R.id.lin_menu).performClick();
        waitFor(() -> main.findViewById(R.id.ll_all_order) != null);
        tap(main.findViewById(R.id.ll_all_order));
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        RecyclerView all = list(orders, MyOrderFragment.ALL);
        // The seeded data gives user 1 four orders in the all tab, and the first of them is the
        // unpaid kettle order.
        assertEquals(4, count(all));
        assertTrue(texts(row(all, 0)).contains("不锈钢电水壶 1.7L"));
        assertTrue(texts(row(all, 0)).contains("等待付款"));
        RecyclerView unpaid = list(orders, MyOrderFragment.WAITPAYMENT);
        assertEquals(1, count(unpaid));
        assertTrue(texts(row(unpaid, 0)).contains("苏宁易购"));

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(4);
        RecyclerView toReview = list(orders, MyOrderFragment.WAITEVALUATE);
        assertEquals(1, count(toReview));
        tap(row(toReview, 0).findViewById(R.id.ll_content));
        OrderDetailsActivity detail = follow(orders, OrderDetailsActivity.class);
        // The paid amount is the signal that the detail has filled in; the other fields are
        // checked only once, after it appears.
        waitFor(() -> "￥58.00".equals(text(detail, R.id.tv_actual)));
        assertEquals("待评价", text(detail, R.id.tv_type));
        assertEquals("订单编号：D1001", text(detail, R.id.tv_order_number));
        assertEquals("北京北京市朝阳区三环以内建国路88号", text(detail, R.id.tv_address));
        assertEquals("￥8.00", text(detail, R.id.tv_freight));
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains("A5 笔记本 5本装"));
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() {
        MyOrderActivity orders = orders(1);
        RecyclerView unpaid = list(orders, MyOrderFragment.WAITPAYMENT);
        // The cancel button of the only unpaid order (SN1004) opens a confirm popup, and nothing
        // changes until its right button is tapped.
        tap(row(unpaid, 0).findViewById(R.id.tv_wait_payment_cancel));
        confirmPopup();
        waitToast("订单已取消");
        // Cancelling sets the stored status to 3 and also removes the row from the list that is
        // already on screen.
        assertEquals(3, Store.i(order("SN1004"), "status"));
        assertEquals(0, count(unpaid));

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(5);
        // Page 5 holds the closed orders, whose fragment uses the REFUND constant, and there the
        // cancelled order reads "交易关闭".
        RecyclerView closed = list(orders, MyOrderFragment.REFUND);
        assertTrue(texts(row(closed, 0)).contains("交易关闭"));
        tap(row(closed, 0).findViewById(R.id.tv_refund_delete));
        confirmPopup();
        waitToast("删除成功");
        // Deleting flags the order with a "deleted" property but keeps it in the store, which is
        // why order() still finds it.
        assertTrue(order("SN1004").has("deleted"));
        assertEquals(0, count(closed));
    }

    @Test
    public void receiptIsConfirmedFromTheDetail() {
        MyOrderActivity orders = orders(3);
        RecyclerView toReceive = list(orders, MyOrderFragment.WAITRECEIVING);
        // The row is picked by its product text instead of its position in the list.
        tap(rowWith(toReceive, "一次性防护口罩").findViewById(R.id.ll_content));
        OrderDetailsActivity detail = follow(orders, OrderDetailsActivity.class);
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_type)));
        tap(detail.findViewById(R.id.tv_wait_receiving_confirm));
        confirmPopup();
        waitToast("已确认收货");
        waitFor(() -> "待评价".equals(text(detail, R.id.tv_type)));
        // Confirming receipt moves D1002 to status 5, the same status the review tests use for an
        // order waiting to be reviewed.
        assertEquals(5, Store.i(order("D1002"), "status"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wait_evaluate).getVisibility());
    }

    /** A channel-shop order is paid from the list through AdvancePayActivity: declined it stays unpaid, approved it shows success. */
    @Test
    public void anUnpaidOrderIsPaidThroughTheCashier() {
        MyOrderActivity orders = orders(1);
        tap(row(list(orders, MyOrderFragment.WAITPAYMENT), 0).findViewById(R.id.tv_wait_payment_pay));
        AdvancePayActivity cashier = next(orders, AdvancePayActivity.class);
        assertEquals("59.00元", text(cashier, R.id.tv_net_pay));
        tap(cashier.findViewById(R.id.checkbox_alipay));
        tap(cashier.findViewById(R.id.btn_submit));
        // A submit with no answer queued ends in the user-cancel toast, and SN1004 stays at status
        // 1.
        waitToast("用户中途取消");
        assertEquals(1, Store.i(order("SN1004"), "status"));

        // answerNext queues "9000" as the next payment result, and with it the same submit leads
        // on to PaySuccessActivity.
        PayTask.answerNext("9000");
        tap(cashier.findViewById(R.id.btn_submit));
        PaySuccessActivity done = next(cashier, PaySuccessActivity.class);
        // The money extra is the net pay shown on the cashier, without the 元 suffix.
        assertEquals("59.00", done.getIntent().getStringExtra("money"));
    }

    /** Nothing left to pay after beans and cards: the cashier settles the order without a payment channel. */
    @Test
    public void anOrderCoveredByBeansIsSettledAtTheCashier() {
        JsonObject o = copyOrder("SN1004", 1, "0");
        synchronized (server.store) {
            // A quota equal to the total and a receipt of 0.00 leave nothing to pay, as the
            // cashier's -59.00元 and 0.00元 lines confirm.
            o.addProperty("quota", "59.00");
            o.addProperty("receipt", "0.00");
        }
        MyOrderActivity orders = orders(1);
        RecyclerView unpaid = list(orders, MyOrderFragment.WAITPAYMENT);
        // Row 0 is expected to be the copy; the last assertion, which finds the seed still at
        // status 1, shows that the copy was the order settled.
        tap(row(unpaid, 0).findViewById(R.id.tv_wait_payment_pay));
        AdvancePayActivity cashier = next(orders, AdvancePayActivity.class);
        assertEquals("-59.00元", text(cashier, R.id.tv_Welfare));
        assertEquals("0.00元", text(cashier, R.id.tv_net_pay));
        // No payment channel is picked before submit, yet the copy reaches status 2.
        tap(cashier.findViewById(R.id.btn_submit));
        next(cashier, PaySuccessActivity.class);
        assertEquals(2, Store.i(o, "status"));
        assertEquals(1, Store.i(order("SN1004"), "status"));
    }

    @Test
    public void ordersAreFoundByProductName() {
        MyOrderActivity orders = orders(0);
        tap(orders.findViewById(R.id.img_search));
        OrderSearchActivity search = follow(orders, OrderSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        tap(keyword);
        // The search action with an empty field only shows a toast; a search needs a keyword
        // first.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("请先输入关键字");
        keyword.setText("笔记本");
        tap(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> count(found) > 0);
        assertEquals(1, count(found));
        assertTrue(texts(row(found, 0)).contains("A5 笔记本 5本装"));
        tap(row(found, 0).findViewById(R.id.ll_content));
        // The detail is not followed; only the class in the next started intent is checked.
        assertEquals(OrderDetailsActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEnterpriseOrderOpensItsOwnDetail() {
        // The copy has status 4 so it lists under "to receive", and type "9" makes the list open
        // EnterpriseOrderDetailsActivity instead of the usual detail screen.
        JsonObject jc = copyOrder("D1002", 4, "9");
        synchronized (server.store) {
            jc.addProperty("sname", "集采商城");
        }
        MyOrderActivity orders = orders(3);
        tap(rowWith(list(orders, MyOrderFragment.WAITRECEIVING), "集采商城").findViewById(R.id.ll_content));
        EnterpriseOrderDetailsActivity detail = follow(orders, EnterpriseOrderDetailsActivity.class);
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_type)));
        assertEquals("订单编号：" + Store.s(jc, "orderNum"), text(detail, R.id.tv_order_number));
        assertEquals("集采商城", text(detail, R.id.tv_shop_name));
        assertEquals("￥35.90", text(detail, R.id.tv_actual));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wait_receiving).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains("一次性防护口罩 50只"));
        tap(detail.findViewById(R.id.tv_wait_receiving_logistics));
        LogisticsActivity track = follow(detail, LogisticsActivity.class);
        waitFor(() -> "顺丰速运".equals(text(track, R.id.tv_express)));
        // Tracking opened from the enterprise detail shows the tv_enterprise view.
        assertEquals(View.VISIBLE, track.findViewById(R.id.tv_enterprise).getVisibility());
    }
}
