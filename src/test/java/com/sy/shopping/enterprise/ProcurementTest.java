/*
 * Drives the enterprise procurement screens end to end against the test server's store: browsing
 * the home menu's catalogue, a category and a search down to one product, adding it to the basket,
 * changing a basket quantity, placing the order, and the minimum-quantity rule. Basket lines are
 * added in two ways: through the product screen's quantity popup, or seeded straight into the
 * store's jcBasket list for user 1. Each test then checks both what the screens show and what the
 * store holds afterwards. Screens are opened directly or by following the activity the previous
 * one started, so the steps run in the order a user would take them.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.fragment.home.enterprise.EnterpriseHomeSearchActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.EnterpriseCollectionActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCCommoditySortActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCSubmitOrderActivity;
import com.sy.shopping.ui.fragment.shopping.EnterpriseShoppingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Enterprise procurement, from the home menu through the basket to an order. */
public class ProcurementTest extends EnterpriseTestBase {

    /**
     * Opens the product screen for pid and waits until the current price text is filled, which
     * marks the product data as loaded; callers read or tap the screen only after that wait.
     */
    private static JCProductDetailsActivity detail(String pid) {
        JCProductDetailsActivity d = open(JCProductDetailsActivity.class, JCProductDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), pid));
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_nowPrice)).length() > 0);
        return d;
    }

    /** Opens the quantity window, taps plus (extra) times and adds. */
    private static void addToBasket(JCProductDetailsActivity d, int extra) {
        // The add button opens a popup window, so its buttons are reached through the most recent
        // popup the shadow application recorded, not through the activity's views. In the first
        // test, one extra plus tap yields a stored quantity of 2.
        tap(d.findViewById(R.id.tv_addCart));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < extra; i++) tap(pop.findViewById(R.id.tv_add));
        tap(pop.findViewById(R.id.ll_addCard));
    }

    private static String basketLine(String pid) {
        // Holds the store's lock while taking the next basket id and adding the line, so other
        // code that locks the same store sees the id and the line go in as one step. The seeded
        // line is for user 1 with 5 units.
        synchronized (server.store) {
            String id = server.store.nextId("jcBasket");
            server.store.list("jcBasket").add(Store.o("basketDetailId", id, "uid", "1", "pid", pid, "num", 5));
            return id;
        }
    }

    /** The enterprise cart of ShopCartActivity's second tab. */
    private static EnterpriseShoppingFragment enterpriseCart() {
        // The wait keeps the tap on the second tab from landing before the tab row is shown.
        ShopCartActivity host = open(ShopCartActivity.class, null);
        View tabs = host.findViewById(R.id.ll_tab);
        waitFor(() -> tabs.getVisibility() == View.VISIBLE);
        tap(host.findViewById(R.id.tab2_tv));
        return fragment(host, EnterpriseShoppingFragment.class);
    }

    @Test
    public void browseSearchAndAddToTheBasket() {
        // Starts logged in as user 1. From the seeded store, the catalogue is expected to show 5
        // goods, the cleaning category 2 and the printer search 1 result.
        MainActivity main = home("1");
        tapMenu(main, "精英会员");
        EnterpriseCollectionActivity shop = next(main, EnterpriseCollectionActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recyclerView_bottom);
        rowWith(goods, "安全帽 ABS");
        assertEquals(5, goods.getAdapter().getItemCount());
        tap(rowWith(shop.findViewById(R.id.recyclerView_top), "清洁用品"));
        JCCommoditySortActivity category = follow(shop, JCCommoditySortActivity.class);
        rowWith(category.findViewById(R.id.recyclerView), "洗手液");
        assertEquals(2, ((RecyclerView) category.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(shop.findViewById(R.id.ll_search));
        EnterpriseHomeSearchActivity search = follow(shop, EnterpriseHomeSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("打印机");
        pause();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JCCommoditySortActivity found = follow(search, JCCommoditySortActivity.class);
        RecyclerView list = found.findViewById(R.id.recyclerView);
        // The tap goes to the row's ll_content view, which opens the product detail; the printer
        // (pid 901) is expected at 1299.00.
        tap(rowWith(list, "激光打印机").findViewById(R.id.ll_content));
        assertEquals(1, list.getAdapter().getItemCount());
        JCProductDetailsActivity product = follow(found, JCProductDetailsActivity.class);
        waitFor(() -> "¥1299.00".contentEquals(((TextView) product.findViewById(R.id.tv_nowPrice)).getText()));

        addToBasket(product, 1);
        waitToast("添加成功");
        JsonObject line = find("jcBasket", "pid", "901");
        assertEquals("1", Store.s(line, "uid"));
        assertEquals(2, Store.i(line, "num"));
    }

    @Test
    public void basketTotalFollowsTheQuantityAndTheOrderIsPlaced() {
        logIn("1");
        // Seeds a line of 5 units of pid 904. Ticking it gives a total of 480.0, which is 96 each,
        // so one minus tap gives 4 × 96 = 384.0 and the store line drops to 4.
        basketLine("904");
        EnterpriseShoppingFragment cart = enterpriseCart();
        RecyclerView rows = cart.getView().findViewById(R.id.recyclerView);
        CheckBox pick = rowWith(rows, "洗手液").findViewById(R.id.checkbox);
        pick.setPressed(true);
        pick.performClick();
        TextView money = cart.getView().findViewById(R.id.tv_money);
        waitFor(() -> "480.0".contentEquals(money.getText()));
        tap(row(rows, 0).findViewById(R.id.tv_reduce));
        waitFor(() -> "384.0".contentEquals(money.getText()));
        assertEquals(4, Store.i(find("jcBasket", "pid", "904"), "num"));

        // Submitting carries the 384 to the order screen with 0.00 freight, so the amount payable
        // equals the goods total. Placing the order is expected to store it with type 9, status 2
        // and the seeded address, and to remove the basket line.
        tap(cart.getView().findViewById(R.id.tv_submit));
        JCSubmitOrderActivity submit = next(cart.getActivity(), JCSubmitOrderActivity.class);
        TextView pay = submit.findViewById(R.id.tv_actual_pay);
        waitFor(() -> pay.length() > 0);
        assertEquals("￥384.00", ((TextView) submit.findViewById(R.id.tv_money_a)).getText().toString());
        assertEquals("￥0.00", ((TextView) submit.findViewById(R.id.tv_freight)).getText().toString());
        assertEquals("￥384.00", pay.getText().toString());
        tap(submit.findViewById(R.id.tv_submit));
        next(submit, PaySuccessActivity.class);
        List<JsonObject> orders = ordersOf("1");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("9", Store.s(order, "type"));
        assertEquals("384.00", Store.s(order, "goods"));
        assertEquals(2, Store.i(order, "status"));
        assertTrue(Store.s(order, "address").contains("建国路88号"));
        assertNull(find("jcBasket", "pid", "904"));
    }

    @Test
    public void belowTheMinimumQuantityNothingChanges() {
        logIn("1");
        JCProductDetailsActivity paper = detail("902");
        // Product 902 shows a minimum of 5. Adding with no extra plus taps falls below it, so the
        // toast appears and no basket line is stored.
        assertEquals("5份起购", ((TextView) paper.findViewById(R.id.tv_count)).getText().toString());
        addToBasket(paper, 0);
        waitToast("该商品5件起购");
        assertNull(find("jcBasket", "pid", "902"));

        // Starts from a seeded line already at the minimum of 5. A minus tap is refused: the toast
        // shows, and both the row and the store still read 5.
        basketLine("902");
        EnterpriseShoppingFragment cart = enterpriseCart();
        RecyclerView rows = cart.getView().findViewById(R.id.recyclerView);
        View row = rowWith(rows, "复印纸");
        tap(row.findViewById(R.id.tv_reduce));
        waitToast("该商品5件起购");
        assertEquals("5", ((TextView) row(rows, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals(5, Store.i(find("jcBasket", "pid", "902"), "num"));
    }
}
