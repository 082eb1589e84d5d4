/*
 * Covers redeeming an exchange code for a package and picking goods in its zone against the code's
 * amount. A code is entered on the exchange screen, and a package tile leads to the zone's goods
 * list. That list's header tracks the added total against the amount, and the zone's cart shows
 * what is left or what is over. Claiming within the amount stores a finished order and empties the
 * code's cart lines, while going over stores an unpaid order for the excess and opens the pay
 * screen. Spec and quantity dialogs change cart quantities, and the header and store follow.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.home.ConfirmOrderActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.ChooseExchangeTypeActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanyCartActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecial2WealListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageExchangeActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageListActivity;
import com.sy.shopping.widget.AddSpecsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A code exchanged for goods picked within its amount, and the part beyond it paid. */
public class SelfPickTest extends EnterpriseTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Redeems the code and opens its first zone of goods. */
    private static CompanySpecial2WealListActivity zoneOf(String code) {
        // Code GIFT1002 goes straight from the exchange screen to the package list. The wait
        // covers both the header text and the screen's rid field, so later adds don't run before
        // the zone's data is in.
        logIn("1");
        PackageExchangeActivity exchange = open(PackageExchangeActivity.class, null);
        ((EditText) exchange.findViewById(R.id.code)).setText(code);
        tap(exchange.findViewById(R.id.exchange));
        PackageListActivity packages = next(exchange, PackageListActivity.class);
        RecyclerView tiles = packages.findViewById(R.id.recyclerview);
        tap(row(tiles, 0));
        CompanySpecial2WealListActivity zone = follow(packages, CompanySpecial2WealListActivity.class);
        waitFor(() -> text(zone, R.id.headTip).length() > 0 && field(zone, "rid") != null);
        return zone;
    }

    private static void add(CompanySpecial2WealListActivity zone, String name, String badge) {
        // Taps the row's add button, then waits until that row's cart badge reads badge; the row
        // is looked up again inside the wait rather than reused.
        tap(rowWith(zone.findViewById(R.id.recyclerview), name).findViewById(R.id.addCart));
        waitFor(() -> badge.contentEquals(((TextView) rowWith(zone.findViewById(R.id.recyclerview), name).findViewById(R.id.tv_cartNum)).getText()));
    }

    private static CompanyCartActivity cartOf(CompanySpecial2WealListActivity zone, int lines) {
        // Waits for the expected number of lines and for the filled-cart layout, so assertions
        // read the cart only after its data is shown.
        tap(zone.findViewById(R.id.toCart));
        CompanyCartActivity cart = follow(zone, CompanyCartActivity.class);
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == lines
                && cart.findViewById(R.id.layoutHas).getVisibility() == View.VISIBLE);
        return cart;
    }

    @Test
    public void goodsPickedWithinTheAmountAreClaimed() {
        CompanySpecial2WealListActivity zone = zoneOf("GIFT1002");
        // The amount is 200.00, and nuts plus a notebook add 114.00, leaving 86.00. One more
        // notebook in the cart brings the remainder to 61.00, so a notebook costs 25.00. The
        // claimed goods then total 114.00 + 25.00 = 139.00, with 0.00 to pay.
        assertEquals("已加入购物车：0.00/200.00（元)", text(zone, R.id.headTip));
        add(zone, "每日坚果", "1");
        add(zone, "A5 笔记本", "1");
        assertEquals("已加入购物车：114.00/200.00（元)", text(zone, R.id.headTip));
        assertEquals("86.00", text(zone, R.id.tv_remain_amount));

        CompanyCartActivity cart = cartOf(zone, 2);
        assertEquals("剩余额度", text(cart, R.id.quota));
        assertEquals("¥86.00", text(cart, R.id.edu));
        View notebooks = rowWith(cart.findViewById(R.id.recyclerview), "A5 笔记本");
        tap(notebooks.findViewById(R.id.img_add));
        waitFor(() -> "¥61.00".equals(text(cart, R.id.edu)));
        assertEquals("2", ((TextView) notebooks.findViewById(R.id.tv_num)).getText().toString());

        // Claiming asks for confirmation first. Afterwards the order is at status 2 with both
        // lines, and no cart lines are left for the code.
        tap(cart.findViewById(R.id.actionGet));
        confirmPrompt(cart);
        waitToast("领取成功");
        waitFor(cart::isFinishing);
        JsonObject claim = find("orders", "ticket", "GIFT1002");
        assertEquals("139.00", Store.s(claim, "goods"));
        assertEquals("0.00", Store.s(claim, "receipt"));
        assertEquals(2, Store.i(claim, "status"));
        assertEquals(2, Store.arr(claim, "lines").size());
        assertEquals("1", Store.s(claim, "uid"));
        assertEquals(0, server.store.where("companyCarts", "ticket", "GIFT1002").size());
    }

    @Test
    public void beyondTheAmountTheRestIsAnUnpaidOrder() {
        logIn("1");
        PackageExchangeActivity exchange = open(PackageExchangeActivity.class, null);
        ((EditText) exchange.findViewById(R.id.code)).setText("GIFT1003");
        tap(exchange.findViewById(R.id.exchange));
        ChooseExchangeTypeActivity choose = next(exchange, ChooseExchangeTypeActivity.class);
        // GIFT1003 first opens a choice of exchange type; choose2 is called directly with a null
        // view argument to pick the second type.
        choose.choose2(null);
        PackageListActivity packages = follow(choose, PackageListActivity.class);
        tap(row(packages.findViewById(R.id.recyclerview), 0));
        CompanySpecial2WealListActivity zone = follow(packages, CompanySpecial2WealListActivity.class);
        waitFor(() -> text(zone, R.id.headTip).length() > 0 && field(zone, "rid") != null);
        add(zone, "压榨花生油", "1");
        add(zone, "一次性防护口罩", "1");
        // Oil and masks pass the amount by 8.90, and the claim records 150.00 as its amount, so
        // the goods total 158.90. The claim is stored unpaid (status 1) with an 8.90 receipt, and
        // its order number and 8.90 are handed to the pay screen.
        assertEquals("已超出额度：", text(zone, R.id.tv_type));
        assertEquals("8.90", text(zone, R.id.tv_remain_amount));

        CompanyCartActivity cart = cartOf(zone, 2);
        assertEquals("超出额度", text(cart, R.id.quota));
        assertEquals("¥8.90", text(cart, R.id.edu));
        assertEquals("¥ 8.90", text(cart, R.id.tv_pay_price));
        tap(cart.findViewById(R.id.actionGet));
        confirmPrompt(cart);
        ConfirmOrderActivity pay = next(cart, ConfirmOrderActivity.class);
        JsonObject claim = find("orders", "ticket", "GIFT1003");
        assertEquals(Store.s(claim, "orderNum"), pay.getIntent().getStringExtra("orderId"));
        assertEquals("8.90", pay.getIntent().getStringExtra("payPrice"));
        assertEquals(1, Store.i(claim, "status"));
        assertEquals("8.90", Store.s(claim, "receipt"));
        assertEquals("150.00", Store.s(claim, "edu"));
    }

    @Test
    public void unitsAddedThroughTheSpecDialogMoveTheHeaderByTheirPrice() {
        CompanySpecial2WealListActivity zone = zoneOf("GIFT1002");
        // This product opens a spec dialog. A flavour must be picked, and the dialog's price field
        // set, before the plus and ok taps, which give 2 units. Those 2 units show as 91.80 in the
        // header, which is 45.90 each, and 200.00 − 91.80 = 108.20 remains.
        tap(rowWith(zone.findViewById(R.id.recyclerview), "黄油曲奇饼干").findViewById(R.id.addCart));
        AddSpecsDialog specs = fragment(zone, AddSpecsDialog.class);
        View dialog = specs.getDialog().getWindow().getDecorView();
        java.util.ArrayList<View> flavour = new java.util.ArrayList<>();
        dialog.findViewsWithText(flavour, "原味", View.FIND_VIEWS_WITH_TEXT);
        tap(flavour.get(0));
        waitFor(() -> field(specs, "price") != null);
        tap(dialog.findViewById(R.id.image_add));
        tap(dialog.findViewById(R.id.ok));
        waitFor(() -> "2".contentEquals(((TextView) rowWith(zone.findViewById(R.id.recyclerview), "黄油曲奇饼干").findViewById(R.id.tv_cartNum)).getText()));
        assertEquals("已加入购物车：91.80/200.00（元)", text(zone, R.id.headTip));
        assertEquals("108.20", text(zone, R.id.tv_remain_amount));
    }

    @Test
    public void theQuantityDialogSetsTheTypedNumberAndAnEmptyOneLeavesTheLine() {
        CompanySpecial2WealListActivity zone = zoneOf("GIFT1002");
        add(zone, "A5 笔记本", "1");
        CompanyCartActivity cart = cartOf(zone, 1);
        View line = rowWith(cart.findViewById(R.id.recyclerview), "A5 笔记本");
        // An empty entry keeps both the line and the stored num at 1; typing 3 then sets both to
        // 3.
        typeQuantity(line, "");
        assertEquals("1", ((TextView) line.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(1, Store.i(find("companyCarts", "ticket", "GIFT1002"), "num"));
        typeQuantity(line, "3");
        waitFor(() -> "3".contentEquals(((TextView) line.findViewById(R.id.tv_num)).getText()));
        assertEquals(3, Store.i(find("companyCarts", "ticket", "GIFT1002"), "num"));
    }

    private static void typeQuantity(View line, String number) {
        // The quantity dialog is taken as the latest dialog shown, and its EditText is read as the
        // first child of the AlertDialog's custom frame. Waiting for the dialog to close keeps the
        // next step from finding the old dialog.
        tap(line.findViewById(R.id.tv_num));
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) quantity.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(number);
        tap(quantity.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> !quantity.isShowing());
    }
}
