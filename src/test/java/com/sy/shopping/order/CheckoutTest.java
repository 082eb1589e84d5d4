/*
 * Tests checkout from SubmitOrderActivity through ConfirmOrderActivity against the stub store. It
 * covers buy-now, carts across two shops, paying with a card and beans, declined payment, sold-out
 * goods, and missing beans or address. The helpers open a product page, check the whole cart and
 * wait for the amount to pay, and pick the first card and return it to the submit screen. ordersOf
 * then reads every order row whose "parent" is the paying screen's orderId, since one payment can
 * hold an order per shop. The results are checked in the store's orders, cards, users and carts
 * lists.
 */
package com.sy.shopping.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.fragment.home.ConfirmOrderActivity;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.SubmitOrderActivity;
import com.sy.shopping.ui.fragment.my.card.SelectCardActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Check out and pay. */
public class CheckoutTest extends OrderTestBase {

    private static ProductDetailsActivity product(String sku) {
        ProductDetailsActivity p = open(ProductDetailsActivity.class, ProductDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), sku));
        // The price is empty until the product reply arrives, so the buy buttons are not used
        // before then.
        waitFor(() -> text(p, R.id.tv_nowPrice).length() > 0);
        return p;
    }

    /** Checks every line of the cart and goes to checkout, waiting for the amount to pay. */
    private static SubmitOrderActivity checkoutCart(String toPay) {
        ShopCartActivity host = open(ShopCartActivity.class, null);
        View page = CartTest.cartPage(host);
        toggle(page.findViewById(R.id.mCheckAll));
        // The total updates after check-all, so submit waits until it is no longer 0.00, or
        // nothing would be checked out.
        waitFor(() -> !"0.00".equals(text(page, R.id.tv_money)));
        tap(page.findViewById(R.id.tv_submit));
        SubmitOrderActivity submit = next(host, SubmitOrderActivity.class);
        // The bean balance arrives by its own reply; the bean switch reads it.
        waitFor(() -> toPay.equals(text(submit, R.id.tv_actual_pay)) && text(submit, R.id.tv_fulidou).startsWith("可用"));
        return submit;
    }

    /** Picks the first card in SelectCardActivity and brings the choice back. */
    private static void pickFirstCard(SubmitOrderActivity submit) {
        tap(submit.findViewById(R.id.layout_card));
        SelectCardActivity cards = follow(submit, SelectCardActivity.class);
        tap(row(cards.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_card));
        tap(cards.findViewById(R.id.btn_confirm));
        // returnResult hands the picker's result back to the submit screen, as Robolectric does
        // not deliver results on its own.
        returnResult(cards, submit);
    }

    private static List<JsonObject> ordersOf(String parent) {
        synchronized (server.store) {
            // One payment id can parent several orders, one per shop, so a list comes back.
            return server.store.where("orders", "parent", parent);
        }
    }

    @Test
    public void buyNowOrdersOneItemThatStaysUnpaidWhenThePaymentIsDeclined() {
        ProductDetailsActivity pen = product("100108");
        tap(pen.findViewById(R.id.tv_purchase));
        SubmitOrderActivity submit = follow(pen, SubmitOrderActivity.class);
        // 19.90 for the pen plus 8.00 freight gives 27.90.
        waitFor(() -> "￥27.90".equals(text(submit, R.id.tv_actual_pay)));
        assertEquals("￥19.90", text(submit, R.id.tv_money_a));
        assertTrue(texts(submit.findViewById(R.id.recyclerView)).contains("中性笔 0.5mm 12支装"));
        tap(submit.findViewById(R.id.tv_submit));
        ConfirmOrderActivity pay = next(submit, ConfirmOrderActivity.class);
        JsonObject o = ordersOf(pay.orderId).get(0);
        assertEquals("27.90", Store.s(o, "receipt"));
        assertEquals("8.00", Store.s(o, "freight"));
        assertTrue(Store.s(o, "lines"), Store.s(o, "lines").contains("\"sku\":\"100108\"") && Store.s(o, "lines").contains("\"num\":\"1\""));
        // The stock already reads 199 right after ordering, before any payment.
        assertEquals(199, Store.i(find("products", "sku", "100108"), "stock"));

        assertEquals("27.90元", text(pay, R.id.tv_net_pay));
        // No payment method is preselected; Alipay is toggled on before confirming.
        assertFalse(((android.widget.RadioButton) pay.findViewById(R.id.checkbox_alipay)).isChecked());
        toggle(pay.findViewById(R.id.checkbox_alipay));
        tap(pay.findViewById(R.id.tv_confirm_pay));
        waitToast("用户中途取消");
        // The stub's declined payment leaves the order in status 1, keeps the pay screen open and
        // starts nothing.
        assertEquals(1, Store.i(o, "status"));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** The card goes first (200), the beans take the rest (156), so nothing is left to pay and the order is paid at once. */
    @Test
    public void anOrderCoveredByACardAndBeansIsPaidInFull() {
        inCart("9101", "100101", 4);
        // 4 × 89.00 = 356.00.
        SubmitOrderActivity submit = checkoutCart("￥356.00");
        pickFirstCard(submit);
        // The card is applied first and covers 200, leaving 156.00, which the 300 beans then
        // cover. Note the different number formats: "¥0.0" here, "¥0.00" elsewhere.
        assertEquals("- ¥200.0", text(submit, R.id.tv_blance));
        assertEquals("¥156.00", text(submit, R.id.tv_actual_pay));
        ((Switch) submit.findViewById(R.id.check_welfare)).setChecked(true);
        assertEquals("¥0.0", text(submit, R.id.tv_actual_pay));
        // The picker opened again is told the beans in use, as a number.
        tap(submit.findViewById(R.id.layout_card));
        assertEquals(300.0, follow(submit, SelectCardActivity.class).getIntent().getDoubleExtra("wquota", -1), 0.001);

        tap(submit.findViewById(R.id.tv_submit));
        ConfirmOrderActivity pay = next(submit, ConfirmOrderActivity.class);
        // The pay screen shows nothing left to pay, with 156.00 taken in beans.
        assertEquals("0.00元", text(pay, R.id.tv_net_pay));
        assertEquals("-156.00元", text(pay, R.id.tv_Welfare));
        tap(pay.findViewById(R.id.tv_confirm_pay));
        PaySuccessActivity done = next(pay, PaySuccessActivity.class);
        assertEquals("福利豆", done.getIntent().getStringExtra("type"));
        JsonObject o = ordersOf(pay.orderId).get(0);
        // Confirming with nothing to pay marks the order paid (status 2) and opens
        // PaySuccessActivity typed as beans.
        assertEquals(2, Store.i(o, "status"));
        assertEquals("200.00", Store.s(o, "card"));
        assertEquals("156.00", Store.s(o, "quota"));
        // Beans go from 300 to 300 − 156 = 144.00, the card's 200.00 drops to 0.00, and the cart
        // line is removed.
        assertEquals("144.00", Store.s(find("users", "uid", "1"), "wquota"));
        assertEquals("0.00", Store.s(find("cards", "id", "1"), "balance"));
        assertNull(find("carts", "id", "9101"));
    }

    /** Each shop of a two-shop order becomes its own order with its own note and freight. */
    @Test
    public void aTwoShopOrderKeepsEachShopsNote() {
        SubmitOrderActivity submit = twoShopCheckout();
        RecyclerView shops = submit.findViewById(R.id.recyclerView);
        assertEquals("京东频道", text(row(shops, 0), R.id.tv_name));
        ((EditText) row(shops, 0).findViewById(R.id.et_message)).setText("工作日送货");
        ((EditText) row(shops, 1).findViewById(R.id.et_message)).setText("请放门卫");
        tap(submit.findViewById(R.id.tv_submit));
        ConfirmOrderActivity pay = next(submit, ConfirmOrderActivity.class);
        // Shop 202's two pillows cost 40.00, under its 50 free-freight mark, so 40 + 5 = 45.00.
        // The 174.00 total leaves 129.00 for shop 201, whose freight is 0.00.
        assertEquals("174.00元", text(pay, R.id.money));
        List<JsonObject> orders = ordersOf(pay.orderId);
        assertEquals(2, orders.size());
        assertEquals("201", Store.s(orders.get(0), "sid"));
        assertEquals("工作日送货", Store.s(orders.get(0), "message"));
        assertEquals("0.00", Store.s(orders.get(0), "freight"));
        assertEquals("202", Store.s(orders.get(1), "sid"));
        assertEquals("请放门卫", Store.s(orders.get(1), "message"));
        assertEquals("45.00", Store.s(orders.get(1), "receipt"));
    }

    /** Checkout of a cart holding a product of shop 201 and two of a product of a second shop, 202. */
    private SubmitOrderActivity twoShopCheckout() {
        synchronized (server.store) {
            // The second shop charges 5 freight and waives it from 50, which the 45.00 receipt
            // below bears out.
            server.store.list("shops").add(Store.o("sid", "202", "sname", "示例家居", "shopType", "", "freight", 5, "freeOver", 50));
            server.store.list("products").add(Store.o("pid", "201", "sku", "100201", "name", "棉麻抱枕", "price", "20.00", "stock", 10, "sid", "202", "type", 2));
        }
        inCart("9101", "100103", 1);
        inCart("9102", "100201", 2);
        return checkoutCart("￥174.00");
    }

    /** When one shop's only product sells out, removing the missing goods lets the other shop's goods be ordered. */
    @Test
    public void removingASoldOutShopsGoodsOrdersTheRest() {
        SubmitOrderActivity submit = twoShopCheckout();
        synchronized (server.store) {
            // The stock drops to zero after the submit screen has loaded, so the sell-out is found
            // only when the order is sent.
            find("products", "sku", "100201").addProperty("stock", 0);
        }
        tap(submit.findViewById(R.id.tv_submit));
        // The dialog must contain R.id.clear, which tells the sold-out dialog apart from any
        // other.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.clear) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clear));
        tap(submit.findViewById(R.id.tv_submit));
        // After clearing, one order remains, for shop 201 and its 100103 line.
        List<JsonObject> orders = ordersOf(next(submit, ConfirmOrderActivity.class).orderId);
        assertEquals(1, orders.size());
        assertEquals("201", Store.s(orders.get(0), "sid"));
        assertTrue(Store.s(orders.get(0), "lines").contains("\"sku\":\"100103\""));
    }

    /** Whichever covers the order first blocks the other: beans keep the card picker shut, a card refuses the beans. */
    @Test
    public void beansOrACardThatCoverTheOrderBlockTheOther() {
        inCart("9101", "100101", 1);
        SubmitOrderActivity submit = checkoutCart("￥97.00");
        Switch beans = submit.findViewById(R.id.check_welfare);
        beans.setChecked(true);
        // One 100101 costs 97.00, and the 300 beans cover it all, so tapping the card row is
        // refused with a toast and starts no picker.
        assertEquals("¥0.00", text(submit, R.id.tv_actual_pay));
        tap(submit.findViewById(R.id.layout_card));
        waitToast(" 你选择的福利豆够抵扣订单金额");
        assertNull(shadowOf(submit).getNextStartedActivity());
        beans.setChecked(false);
        assertEquals("¥97.00", text(submit, R.id.tv_actual_pay));

        pickFirstCard(submit);
        // The card now takes the whole 97.00, so switching beans on gives the card-covers toast
        // and turns the switch back off.
        assertEquals("- ¥97.0", text(submit, R.id.tv_blance));
        assertEquals("¥0.00", text(submit, R.id.tv_actual_pay));
        beans.setChecked(true);
        waitToast(" 你选择的云帆卡够抵扣订单金额");
        assertFalse(beans.isChecked());

        tap(submit.findViewById(R.id.tv_submit));
        JsonObject o = ordersOf(next(submit, ConfirmOrderActivity.class).orderId).get(0);
        assertEquals("97.00", Store.s(o, "card"));
        assertEquals("0.00", Store.s(o, "quota"));
        assertEquals("0.00", Store.s(o, "receipt"));
        // The card's 200.00 already reads 103.00 after the order is made, before any payment.
        assertEquals("103.00", Store.s(find("cards", "id", "1"), "balance"));
    }

    @Test
    public void checkoutRefusesEmptyBeansAndAMissingAddress() {
        synchronized (server.store) {
            // With a zero bean balance, the switch refuses to stay on and shows the zero-balance
            // toast.
            find("users", "uid", "1").addProperty("wquota", "0.00");
        }
        ProductDetailsActivity pen = product("100108");
        tap(pen.findViewById(R.id.tv_purchase));
        SubmitOrderActivity submit = follow(pen, SubmitOrderActivity.class);
        waitFor(() -> "￥27.90".equals(text(submit, R.id.tv_actual_pay)) && text(submit, R.id.tv_fulidou).startsWith("可用"));
        Switch beans = submit.findViewById(R.id.check_welfare);
        beans.setChecked(true);
        waitToast("福利豆余额为0，不能使用");
        assertFalse(beans.isChecked());

        synchronized (server.store) {
            server.store.list("addresses").asList().clear();
        }
        tap(pen.findViewById(R.id.tv_purchase));
        SubmitOrderActivity noAddress = follow(pen, SubmitOrderActivity.class);
        // The bean line showing 0.00 is the sign that this second submit screen has loaded.
        waitFor(() -> text(noAddress, R.id.tv_fulidou).contains("0.00"));
        assertEquals(View.VISIBLE, noAddress.findViewById(R.id.layout_addaddress).getVisibility());
        int before = server.store.list("orders").size();
        tap(noAddress.findViewById(R.id.tv_submit));
        waitToast("请选择地址");
        // A missing address stops submission in the app: the stored order count is unchanged.
        assertEquals(before, server.store.list("orders").size());
    }
}
