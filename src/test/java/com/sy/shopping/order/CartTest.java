/*
 * Tests the mall cart in ShopCartActivity: adding from a product page, totals that follow quantity
 * and checks, deleting in edit mode, and how checkout starts. The cart list has one row per shop,
 * and each shop row holds its own list of lines; cartPage and line read that two-level structure.
 * Store changes are checked through find on the stub's "carts" list, so each step is confirmed in
 * the data as well as on screen.
 */
package com.sy.shopping.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.SubmitOrderActivity;
import com.sy.shopping.ui.fragment.shopping.ShoppingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mall cart. */
public class CartTest extends OrderTestBase {

    /** The mall cart page of ShopCartActivity once its list has loaded. */
    static View cartPage(ShopCartActivity host) {
        // Waits for either rows or the empty view, so the helper also works for an empty cart.
        View page = fragment(host, ShoppingFragment.class).getView();
        waitFor(() -> count(page.findViewById(R.id.recyclerView)) > 0 || page.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Line j of shop i. */
    static View line(View page, int shop, int j) {
        // The outer list has a row per shop. Its row at the given shop index holds an inner
        // recyclerView, whose row j is the line.
        return row(row(page.findViewById(R.id.recyclerView), shop).findViewById(R.id.recyclerView), j);
    }

    @Test
    public void addsAProductAndTheTotalFollowsQuantityChecksAndDelete() {
        ProductDetailsActivity product = open(ProductDetailsActivity.class,
                ProductDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "100101"));
        // The price view is empty until the product reply arrives, so the buttons are not tapped
        // before then.
        waitFor(() -> text(product, R.id.tv_nowPrice).length() > 0);
        phone(product.getWindow().getDecorView());
        assertWhole(product.findViewById(R.id.tv_addCart));
        assertWhole(product.findViewById(R.id.tv_purchase));
        tap(product.findViewById(R.id.tv_addCart));
        waitToast("已加到购物车");
        // One tap on the add-to-cart button stores quantity 1 for that sku.
        assertEquals(1, Store.i(find("carts", "sku", "100101"), "num"));

        tap(product.findViewById(R.id.tv_card));
        ShopCartActivity host = follow(product, ShopCartActivity.class);
        View page = cartPage(host);
        assertTrue(texts(line(page, 0, 0)).contains("每日坚果 750g 礼盒"));
        phone(host.getWindow().getDecorView());
        RecyclerView shopLines = ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        View firstLine = shopLines.getChildAt(0);
        for (int id : new int[]{R.id.tv_price, R.id.tv_reduce, R.id.tv_count, R.id.tv_add}) {
            assertWhole(firstLine.findViewById(id));
        }
        // Checking the only line gives 89.00 and also checks the check-all box, since every line
        // is now checked.
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        waitFor(() -> "89.00".equals(text(page, R.id.tv_money)));
        assertTrue(((CheckBox) page.findViewById(R.id.mCheckAll)).isChecked());

        tap(line(page, 0, 0).findViewById(R.id.tv_add));
        // The plus button doubles the line to 2 × 89.00 = 178.00, and the store's num follows.
        waitFor(() -> "178.00".equals(text(page, R.id.tv_money)));
        assertEquals(2, Store.i(find("carts", "sku", "100101"), "num"));
        assertEquals("2", text(line(page, 0, 0), R.id.tv_count));
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        waitFor(() -> "0.00".equals(text(page, R.id.tv_money)));

        // title_right_tv switches to edit mode, where checked lines can be deleted.
        tap(page.findViewById(R.id.title_right_tv));
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        tap(page.findViewById(R.id.tv_delete));
        waitToast("删除成功");
        // With its only line deleted, the cart shows the empty view, and the store row is gone.
        waitFor(() -> page.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        assertNull(find("carts", "sku", "100101"));
    }

    /**
     * The checked line's own shop decides: a channel shop's line (苏宁, second in the cart) goes to checkout by
     * cart ids, an own-shop line after it does not; mixing shops of two kinds can't be settled together.
     */
    @Test
    public void theCheckedLinesShopDecidesHowCheckoutStarts() {
        inCart("9101", "100101", 1);
        inCart("9102", "100106", 1);
        ShopCartActivity host = open(ShopCartActivity.class, null);
        View page = cartPage(host);
        assertEquals(2, count(page.findViewById(R.id.recyclerView)));
        // Shop row 1 holds 100106 at 59.00; checking only that line sets the total to 59.00.
        toggle(line(page, 1, 0).findViewById(R.id.checkbox));
        waitFor(() -> "59.00".equals(text(page, R.id.tv_money)));
        tap(page.findViewById(R.id.tv_submit));
        // Waits with peek so that the intent stays queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent suning = shadowOf(host).getNextStartedActivity();
        // The channel shop's checkout carries just the cart id of the checked line.
        assertEquals("9102", suning.getStringExtra("cartIds"));
        // The captured intent is opened directly, to show that checkout by cart id alone arrives
        // at 59.00.
        SubmitOrderActivity channel = open(SubmitOrderActivity.class, suning);
        waitFor(() -> "￥59.00".equals(text(channel, R.id.tv_actual_pay)));

        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        // Both lines checked give 89.00 + 59.00 = 148.00. The submit button is then disabled, and
        // its label becomes the refusal text.
        waitFor(() -> "148.00".equals(text(page, R.id.tv_money)));
        assertFalse(page.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("不支持多商城合并结算", text(page, R.id.tv_submit));

        toggle(line(page, 1, 0).findViewById(R.id.checkbox));
        waitFor(() -> "89.00".equals(text(page, R.id.tv_money)));
        tap(page.findViewById(R.id.tv_submit));
        SubmitOrderActivity own = next(host, SubmitOrderActivity.class);
        // Own-shop checkout carries no cartIds; it passes the cart as a serialized "data" list
        // instead, whose first product id is the cart line id.
        assertNull(own.getIntent().getStringExtra("cartIds"));
        @SuppressWarnings("unchecked")
        List<ShopCartNew> data = (List<ShopCartNew>) own.getIntent().getSerializableExtra("data");
        assertEquals("9101", data.get(0).getProduct().get(0).getId());
    }

    /** In edit mode a line checked, then checked with all and unchecked again is kept; only the other line goes. */
    @Test
    public void deleteRemovesOnlyTheLinesStillCheckedAfterCheckAll() {
        inCart("9101", "100101", 1);
        inCart("9102", "100106", 1);
        View page = cartPage(open(ShopCartActivity.class, null));
        tap(page.findViewById(R.id.title_right_tv));
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        toggle(page.findViewById(R.id.mCheckAll));
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        tap(page.findViewById(R.id.tv_delete));
        waitToast("删除成功");
        assertNull(find("carts", "sku", "100106"));
        assertNotNull(find("carts", "sku", "100101"));
    }

    /** Checkout needs a checked line and a default address; an empty cart shows its empty page. */
    @Test
    public void checkoutNeedsACheckedLineAndADefaultAddress() {
        inCart("9101", "100101", 1);
        ShopCartActivity host = open(ShopCartActivity.class, null);
        View page = cartPage(host);
        tap(page.findViewById(R.id.tv_submit));
        // With no line checked, the tap gives a toast and starts no screen.
        waitToast("请先选择商品");
        assertNull(shadowOf(host).getNextStartedActivity());

        synchronized (server.store) {
            // Setting isdefault to 2 on the only address leaves no default address, so the next
            // submit is refused with the add-address toast.
            find("addresses", "id", "1").addProperty("isdefault", 2);
        }
        toggle(line(page, 0, 0).findViewById(R.id.checkbox));
        tap(page.findViewById(R.id.tv_submit));
        waitToast("请先添加收货地址");
        assertNull(shadowOf(host).getNextStartedActivity());

        synchronized (server.store) {
            // Emptying the store's cart list and reopening shows the empty view and hides the
            // bottom bar.
            server.store.list("carts").asList().clear();
        }
        View empty = cartPage(open(ShopCartActivity.class, null));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_bottom).getVisibility());
    }
}
