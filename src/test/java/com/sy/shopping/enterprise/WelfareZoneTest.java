/*
 * Covers the zone-style welfare activity 2, whose zones 21 and 22 share a 300.00 amount, through
 * its cart. The cases are claiming within the amount, paying beyond it with beans and money,
 * deleting a line to get back under the amount, and switching to a zone of another channel. Tests
 * seed cart lines for user 1 into the store's companyCarts list. They then open the cart or zone
 * list with the intent extras these screens read, and check the cart's amount texts and the order
 * and cart rows the store holds afterwards.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.AdvancePayActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanyCartActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecial2WealListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecial2Activity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecialActivity;
import com.sy.shopping.widget.ShopMsgDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A welfare zone shopped within its amount, and beyond it with beans and payment. */
public class WelfareZoneTest extends EnterpriseTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Puts one vacuum cleaner (899.00, JD zone 21) into user 1's cart of zone activity 2. */
    private static void jdLineInCart() {
        synchronized (server.store) {
            // Adds one line of sku 100107 at 899.00 in zone 21, for user 1 and activity 2 with an
            // empty ticket. Against the 300.00 amount, this leaves the cart 599.00 over.
            server.store.list("companyCarts").add(Store.o("id", "E9001", "uid", "1", "aid", "2", "ticket", "", "tid", "21", "sku", "100107", "key", "", "num", 1));
        }
    }

    private static CompanySpecial2Activity zones() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanySpecial2Activity.class)
                .putExtra("activid", "2").putExtra("packages", "21,22").putExtra("title", "员工福利专区");
        CompanySpecial2Activity z = open(CompanySpecial2Activity.class, i);
        // Waits until both zones, 21 and 22, are bound in the list.
        waitFor(() -> ((RecyclerView) z.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        return z;
    }

    private static void add(CompanySpecial2WealListActivity zone, String name) {
        View row = rowWith(zone.findViewById(R.id.recyclerview), name);
        tap(row.findViewById(R.id.addCart));
        // The row is looked up again inside the wait, which ends when its cart badge reads 1.
        waitFor(() -> "1".contentEquals(((TextView) rowWith(zone.findViewById(R.id.recyclerview), name).findViewById(R.id.tv_cartNum)).getText()));
    }

    @Test
    public void aZoneIsShoppedWithinItsAmount() {
        logIn("1");
        CompanySpecialActivity activities = open(CompanySpecialActivity.class, null);
        tap(rowWith(activities.findViewById(R.id.recyclerview), "员工福利专区"));
        CompanySpecial2Activity zones = follow(activities, CompanySpecial2Activity.class);
        waitFor(() -> text(zones, R.id.tv_total_money).length() > 0);
        // The 300.00 amount starts unused. Nuts and a pen come to 108.90, leaving 191.10 in the
        // cart. Claiming stores an order at status 2 with 108.90 as both goods and amount used,
        // and clears the activity's cart lines.
        assertEquals("0.00", text(zones, R.id.tv_shop_money));
        assertEquals("/300.00元", text(zones, R.id.tv_total_money));
        tap(rowWith(zones.findViewById(R.id.recyclerview), "精选"));
        CompanySpecial2WealListActivity zone = follow(zones, CompanySpecial2WealListActivity.class);
        waitFor(() -> text(zone, R.id.headTip).length() > 0 && field(zone, "rid") != null);
        add(zone, "每日坚果");
        add(zone, "中性笔");
        assertEquals("已加入购物车：108.90/300.00（元)", text(zone, R.id.headTip));

        tap(zone.findViewById(R.id.toCart));
        CompanyCartActivity cart = follow(zone, CompanyCartActivity.class);
        waitFor(() -> "¥191.10".equals(text(cart, R.id.edu)));
        assertEquals("剩余额度", text(cart, R.id.quota));
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(cart.findViewById(R.id.actionGet));
        confirmPrompt(cart);
        waitToast("领取成功");
        next(cart, CompanySpecialRecordActivity.class);
        JsonObject claim = find("orders", "aid", "2");
        assertEquals("1", Store.s(claim, "uid"));
        assertEquals("108.90", Store.s(claim, "goods"));
        assertEquals("108.90", Store.s(claim, "edu"));
        assertEquals(2, Store.i(claim, "status"));
        assertNull(find("companyCarts", "aid", "2"));
    }

    @Test
    public void beyondTheAmountBeansGoFirstAndTheRestIsPaid() {
        logIn("1");
        jdLineInCart();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyCartActivity.class).putExtra("aid", "2").putExtra("pid", "21");
        CompanyCartActivity cart = open(CompanyCartActivity.class, i);
        // The cart is 899.00 − 300.00 = 599.00 over. Turning on the bean switch takes 300.00 from
        // the balance, leaving 299.00 to pay. Claiming then stores an unpaid order (status 1) with
        // 300.00 quota and a 299.00 receipt, sets wquota to 0.00, and opens the advance pay screen
        // with the order number.
        waitFor(() -> "¥ 599.00".equals(text(cart, R.id.tv_pay_price)) && cart.findViewById(R.id.layoutHas).getVisibility() == View.VISIBLE);
        assertEquals("超出额度", text(cart, R.id.quota));
        assertEquals("¥599.00", text(cart, R.id.edu));
        tap(cart.findViewById(R.id.switch_compat));
        waitFor(() -> "¥ 299.00".equals(text(cart, R.id.tv_pay_price)));

        tap(cart.findViewById(R.id.actionGet));
        confirmPrompt(cart);
        AdvancePayActivity pay = next(cart, AdvancePayActivity.class);
        JsonObject order = find("orders", "aid", "2");
        assertEquals(Store.s(order, "orderNum"), pay.getIntent().getStringExtra("orderNum"));
        assertEquals(1, Store.i(order, "status"));
        assertEquals("300.00", Store.s(order, "quota"));
        assertEquals("299.00", Store.s(order, "receipt"));
        assertEquals("0.00", Store.s(server.store.user("1"), "wquota"));
    }

    @Test
    public void removingALineBringsTheCartBackWithinTheAmount() {
        logIn("1");
        jdLineInCart();
        // A second line, sku 100111, makes the cart 628.90 over, a total of 928.90, so that item
        // costs 29.90. Deleting the vacuum leaves 300.00 − 29.90 = 270.10 remaining with one line,
        // and E9001 is gone from the store.
        synchronized (server.store) {
            server.store.list("companyCarts").add(Store.o("id", "E9002", "uid", "1", "aid", "2", "ticket", "", "tid", "21", "sku", "100111", "key", "", "num", 1));
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyCartActivity.class).putExtra("aid", "2").putExtra("pid", "21");
        CompanyCartActivity cart = open(CompanyCartActivity.class, i);
        waitFor(() -> "¥628.90".equals(text(cart, R.id.edu)));
        tap(rowWith(cart.findViewById(R.id.recyclerview), "无线手持吸尘器").findViewById(R.id.del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "¥270.10".equals(text(cart, R.id.edu)));
        assertEquals("剩余额度", text(cart, R.id.quota));
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertNull(find("companyCarts", "id", "E9001"));
    }

    @Test
    public void anotherChannelAsksToEmptyTheCartFirst() {
        logIn("1");
        jdLineInCart();
        CompanySpecial2Activity zones = zones();
        // With the seeded zone 21 line, the list shows that line's channel as selected. Choosing
        // the other zone first asks in a dialog and starts no screen. Confirming opens zone 22 and
        // leaves no cart lines for activity 2.
        waitFor(() -> "已选频道：京东频道".equals(text(zones, R.id.tv_buy)));
        tap(rowWith(zones.findViewById(R.id.recyclerview), "精选"));
        ShopMsgDialog ask = fragment(zones, ShopMsgDialog.class);
        assertNull(shadowOf(zones).getNextStartedActivity());
        waitFor(() -> ask.getView() != null);
        tap(ask.getView().findViewById(R.id.tv_confirm));
        CompanySpecial2WealListActivity zone = next(zones, CompanySpecial2WealListActivity.class);
        assertEquals("22", zone.getIntent().getStringExtra("tid"));
        assertNull(find("companyCarts", "aid", "2"));
    }
}
