/*
 * Drives the gift-code exchange from entry to shipment and checks each refusal. Redeeming a code
 * opens the package list; choosing a package and confirming the address prompt is expected to
 * write a claim order to the store under that ticket. The order then shows in the records screen,
 * and once it is shipped its logistics can be followed. Other tests seed the store with tickets
 * and orders first, then check the toast or dialog shown for each code and that no screen, or the
 * right screen, opens.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanyGoodDetailActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanyLogisticsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageDetailActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageExchangeActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageRecordActivity;
import com.sy.shopping.widget.RemindPayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift code exchanged for a package, its record and its shipment; and the codes that can't be. */
public class ExchangeCodeTest extends EnterpriseTestBase {

    /**
     * Enters the code as typed, with no trimming, so the screen's own handling of spaces is what
     * gets tested.
     */
    private static void redeem(PackageExchangeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.code)).setText(code);
        tap(screen.findViewById(R.id.exchange));
    }

    /**
     * Reads the claim order for a ticket under the store's lock, since the server thread writes
     * it.
     */
    private static JsonObject claimOf(String ticket) {
        synchronized (server.store) {
            return server.store.find("orders", "ticket", ticket);
        }
    }

    @Test
    public void aCodeClaimsAPackageWhoseShipmentCanBeFollowed() {
        MainActivity main = home("1");
        tapMenu(main, "礼品兑换");
        PackageExchangeActivity exchange = next(main, PackageExchangeActivity.class);
        // The code is entered with spaces, and the list screen is expected to receive it trimmed.
        redeem(exchange, " GIFT1001 ");
        PackageListActivity packages = next(exchange, PackageListActivity.class);
        assertEquals("GIFT1001", packages.getIntent().getStringExtra("ticket"));
        RecyclerView tiles = packages.findViewById(R.id.recyclerview);
        // The code is expected to offer two packages, shown under the company name.
        waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        assertEquals("示例科技有限公司", ((TextView) packages.findViewById(R.id.headTip)).getText().toString());
        tap(row(tiles, 0));

        PackageDetailActivity detail = follow(packages, PackageDetailActivity.class);
        tap(rowWith(detail.findViewById(R.id.recyclerView), "每日坚果").findViewById(R.id.item));
        CompanyGoodDetailActivity good = follow(detail, CompanyGoodDetailActivity.class);
        // Waits for the product page to load before going back to the package.
        waitFor(() -> "每日坚果 750g 礼盒".contentEquals(((TextView) good.findViewById(R.id.tv_name)).getText()));
        // The add button is only tapped once layoutHas is visible.
        waitFor(() -> detail.findViewById(R.id.layoutHas).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.add));
        confirmPrompt(detail);
        waitToast("领取成功");
        // The claim is expected to hold the package title, dh "1", status 2 and the first good's
        // sku 100101.
        JsonObject claim = claimOf("GIFT1001");
        assertEquals("坚果礼盒", Store.s(claim, "title"));
        assertEquals("1", Store.s(claim, "dh"));
        assertEquals(2, Store.i(claim, "status"));
        assertEquals("100101", Store.s(Store.arr(claim, "lines").get(0).getAsJsonObject(), "sku"));

        PackageRecordActivity records = next(detail, PackageRecordActivity.class);
        String number = Store.s(claim, "orderNum");
        View record = rowWith(records.findViewById(R.id.recyclerView), number);
        assertTrue(texts(record).contains("坚果礼盒"));
        // The order is shipped before logistics are opened, so the tracking page has a carrier and
        // events to show.
        server.ship(number);
        tap(record.findViewById(R.id.btn_wuliu));
        // The logistics button opens a dialog listing the order's goods; the first good's own
        // button opens tracking.
        Dialog goods = ShadowDialog.getLatestDialog();
        tap(row(goods.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_wuliu));
        CompanyLogisticsActivity track = follow(records, CompanyLogisticsActivity.class);
        waitFor(() -> "顺丰速运".contentEquals(((TextView) track.findViewById(R.id.tv_gongsi)).getText()));
        rowWith(track.findViewById(R.id.recyclerView), "快件已由顺丰速运揽收");
    }

    @Test
    public void codesThatCannotBeExchanged() {
        logIn("1");
        synchronized (server.store) {
            // Seeds two refusals: GIFT1004 belongs to uid 2, and GIFT1001 already has a paid
            // claim, status 2, for uid 1.
            server.store.find("tickets", "ticket", "GIFT1004").addProperty("uid", "2");
            server.store.list("orders").add(Store.o("orderId", "9001", "orderNum", "260101000001", "uid", "1", "status", 2, "ticket", "GIFT1001", "active", "1"));
        }
        PackageExchangeActivity exchange = open(PackageExchangeActivity.class, null);
        redeem(exchange, "  ");
        // A blank code is refused at once, so the toast is read without waiting.
        assertEquals("请先输入兑换码", ShadowToast.getTextOfLatestToast());
        redeem(exchange, "GIFT9999");
        waitToast("兑换码不存在");
        redeem(exchange, "GIFT1004");
        waitToast("该兑换码已被其他账号使用");
        redeem(exchange, "GIFT1001");
        waitToast("该兑换码已使用");
        // No refused code may open another screen.
        assertNull(shadowOf(exchange).getNextStartedActivity());
        // A refused attempt must leave the ticket with its other owner.
        assertEquals("2", Store.s(find("tickets", "ticket", "GIFT1004"), "uid"));
    }

    @Test
    public void aCodeWithAnUnpaidClaimOffersToCancelIt() {
        logIn("1");
        synchronized (server.store) {
            // Seeds an unpaid claim, status 1, for GIFT1001, so redeeming it offers to cancel
            // instead of refusing.
            server.store.list("orders").add(Store.o("orderId", "9002", "orderNum", "260101000002", "parent", "260101000002", "uid", "1",
                    "status", 1, "ticket", "GIFT1001", "active", "1", "lines", new com.google.gson.JsonArray()));
        }
        PackageExchangeActivity exchange = open(PackageExchangeActivity.class, null);
        redeem(exchange, "GIFT1001");
        RemindPayDialog remind = fragment(exchange, RemindPayDialog.class);
        waitFor(() -> remind.getView() != null);
        assertTrue(texts(remind.getView()).contains("该兑换码已生成未支付订单"));
        // Cancelling is expected to open the package list with aid 101, set the old claim to
        // status 3, and leave the exchange screen open.
        tap(remind.getView().findViewById(R.id.cancel));
        PackageListActivity packages = next(exchange, PackageListActivity.class);
        assertEquals(101, packages.getIntent().getIntExtra("aid", 0));
        assertEquals(3, Store.i(claimOf("GIFT1001"), "status"));
        assertFalse(exchange.isFinishing());
    }
}
