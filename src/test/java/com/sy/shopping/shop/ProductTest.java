/*
 * Robolectric tests of the product page. product() opens ProductDetailsActivity for a sku and
 * waits until its price is shown. The tests check the page's texts and the server.store lists of
 * user 1 (footprints, collections, shares, carts), read through mine() under the store's lock.
 * ShopBase empties these lists before each test. The share-consent popup and the spec picker are
 * reached through the application's latest popup window.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mob.MobSDK;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.fragment.home.PhotoBroserActivity;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.ProductEvaluateActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A product's page, collecting and sharing it, its reviews; then the spec choice and stock by area. */
public class ProductTest extends ShopBase {

    /**
     * The "¥" prefix shows the product data have been bound; later checks and taps rely on that.
     */
    static ProductDetailsActivity product(String sku) {
        ProductDetailsActivity page = open(ProductDetailsActivity.class, ProductDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), sku));
        waitFor(() -> text(page, R.id.tv_nowPrice).startsWith("¥"));
        return page;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Rows of the named store list whose uid is "1", taken while holding the store lock that the
     * server also uses.
     */
    static List<JsonObject> mine(String list) {
        synchronized (server.store) {
            return server.store.where(list, "uid", "1");
        }
    }

    @Test
    public void productPageShowsDetailsStockAndLatestReviewAndLeavesAFootprint() {
        logIn("1");
        ProductDetailsActivity page = product("100105");
        assertEquals("¥299.00", text(page, R.id.tv_nowPrice));
        assertEquals("¥399.00", text(page, R.id.tv_originalPrice));
        // The title starts with an image span, checked on the next line at character 0, followed
        // by a space before the name.
        assertTrue(text(page, R.id.tv_title).endsWith(" 智能电饭煲 4L"));
        assertEquals(1, ((Spanned) ((TextView) page.findViewById(R.id.tv_title)).getText()).getSpans(0, 1, ImageSpan.class).length);
        assertEquals("北京北京市朝阳区三环以内建国路88号", text(page, R.id.tv_address));
        // Stock is loaded separately from the product, so the test waits for it.
        waitFor(() -> "有货".equals(text(page, R.id.tv_whether_in_stock)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_toReturn).getVisibility());
        assertEquals("煮饭很香。", text(page, R.id.tv_content));
        assertEquals("小周", text(page, R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_pingjia).getVisibility());
        // The footprint is written by a request made after the page opens, so the test waits for
        // it; it is stored with type 2.
        waitFor(() -> !mine("footprints").isEmpty());
        assertEquals("100105", mine("footprints").get(0).get("sku").getAsString());
        assertEquals("2", mine("footprints").get(0).get("type").getAsString());
    }

    @Test
    public void collectingTogglesWithTheServerAndSharingAsksForConsentFirst() {
        logIn("1");
        // Sharing starts with the SDK's policy consent refused, so the share button must ask
        // first.
        MobSDK.submitPolicyGrantResult(false, null);
        ProductDetailsActivity page = product("100101");
        CheckBox collected = page.findViewById(R.id.cb_collection);
        assertFalse(collected.isChecked());
        // Each tap on ll_collection toggles the state on the server; the first tap adds the
        // product and the second removes it.
        tap(page.findViewById(R.id.ll_collection));
        waitFor(collected::isChecked);
        assertEquals("100101", mine("collections").get(0).get("sku").getAsString());
        tap(page.findViewById(R.id.ll_collection));
        waitFor(() -> !collected.isChecked());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(mine("collections").isEmpty());

        tap(page.findViewById(R.id.title_right_img));
        assertEquals("请先阅读并同意用户隐私政策说明", ShadowToast.getTextOfLatestToast());
        // Accepting in the consent popup saves the privacy flag and lets the share go on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        assertTrue(App.getPreUtils().getBoolean("privacy", false));
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && !mine("shares").isEmpty());
        assertEquals("100101", mine("shares").get(0).get("sku").getAsString());
        assertEquals("2", mine("shares").get(0).get("type").getAsString());
    }

    @Test
    public void reviewsFilterByRatingAndOpenTheirPictures() {
        // Logged out: reviews are readable without a login.
        ProductDetailsActivity page = product("100101");
        waitFor(() -> "味道一般。".equals(text(page, R.id.tv_content))); // the latest review
        tap(page.findViewById(R.id.ll_praise));
        ProductEvaluateActivity reviews = next(page, ProductEvaluateActivity.class);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        String all = rows(list, "味道一般");
        // The latest review comes first, and only two reviews exist.
        assertTrue(all, all.indexOf("味道一般") < all.indexOf("坚果很新鲜") && list.getAdapter().getItemCount() == 2);
        // The middle rating keeps one review; the bad rating keeps none and shows the ll_no empty
        // state.
        tap(reviews.findViewById(R.id.rb_middle));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list, "味道一般").contains("小林"));
        tap(reviews.findViewById(R.id.rb_bad));
        waitFor(() -> reviews.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        tap(reviews.findViewById(R.id.rb_praise));
        waitFor(() -> reviews.findViewById(R.id.ll_no).getVisibility() == View.GONE);
        // Each review row holds its own list of pictures.
        RecyclerView pictures = rowWith(list, "坚果很新鲜").findViewById(R.id.recyclerView);
        tap(row(pictures, 0));
        PhotoBroserActivity photos = next(reviews, PhotoBroserActivity.class);
        // "1/1" means the first of one picture.
        assertEquals("1/1", text(photos, R.id.hint));
    }

    @Test
    public void loggedOutCollectingAsksForLoginAndNoReviewHidesTheReviewBlock() {
        ProductDetailsActivity page = product("100102");
        // For this product the review label shows while the review block stays hidden, because it
        // has no review.
        waitFor(() -> page.findViewById(R.id.tv_pingjia).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_pingjia).getVisibility());
        tap(page.findViewById(R.id.ll_praise));
        // With no reviews the praise row opens nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        tap(page.findViewById(R.id.ll_collection));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The picker asks for every spec group, prices the chosen sku and adds it with its key; the choice is kept. */
    @Test
    public void specChoicePicksTheMatchingSkuAndKeepsIt() {
        logIn("1");
        ProductDetailsActivity page = product("100105");
        // The tap is inside the wait, so it is repeated until the specs have arrived and a popup
        // shows.
        waitFor(() -> { // the picker opens once the specs are in
            tap(page.findViewById(R.id.ll_choice));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groups = picker.findViewById(R.id.recyclerView);
        // Two spec groups, each listing its options after its name.
        assertEquals("颜色\n白色\n红色\n|容量\n3L\n4L\n|", rows(groups, "4L"));
        tap(picker.findViewById(R.id.ll_addCard));
        // Adding before every group has a choice only shows this toast.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());

        tap(rowWith(rowWith(groups, "颜色").findViewById(R.id.recyclerView), "白色").findViewById(R.id.tv_name));
        tap(rowWith(rowWith(groups, "容量").findViewById(R.id.recyclerView), "3L").findViewById(R.id.tv_name));
        // White with 3L prices at 259.00, below the 299.00 shown for the product.
        waitFor(() -> "259.00".contentEquals(((TextView) picker.findViewById(R.id.goods_price)).getText()));
        // tv_add raises the quantity by one, which makes the 2 checked below.
        tap(picker.findViewById(R.id.tv_add));
        tap(picker.findViewById(R.id.ll_addCard));
        waitFor(() -> !mine("carts").isEmpty());
        JsonObject line = mine("carts").get(0);
        // The cart key joins the two chosen option ids in either order.
        assertTrue(line.toString(), line.get("key").getAsString().matches("c11c21|c21c11") && line.get("num").getAsInt() == 2);
        assertEquals("白色   3L   ", text(page, R.id.tv_choice));

        waitFor(() -> "已加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        // tv_addCart reuses the kept choice, so the same cart line goes from 2 to 3 rather than
        // adding a second line.
        tap(page.findViewById(R.id.tv_addCart)); // the kept choice, one more
        waitFor(() -> mine("carts").get(0).get("num").getAsInt() == 3);
        assertEquals(1, mine("carts").size());
    }

    /** Stock follows the chosen delivery area; a product without stock can't be added. */
    @Test
    public void stockFollowsTheDeliveryArea() {
        logIn("1");
        synchronized (server.store) {
            // A copy of address 2 is added as address 9 in 新疆 and is not the default. Changing it
            // after add still shows in the list, because the list holds the same object.
            JsonObject far = server.store.find("addresses", "id", "2").deepCopy();
            server.store.list("addresses").add(far);
            far.addProperty("id", "9");
            far.addProperty("region", "新疆乌鲁木齐市天山区");
            far.addProperty("isdefault", 2);
            far.addProperty("jd_province", 31);
        }
        ProductDetailsActivity page = product("100107"); // not delivered to 新疆
        // In stock at the default address before the area changes.
        waitFor(() -> "有货".equals(text(page, R.id.tv_whether_in_stock)));
        tap(page.findViewById(R.id.ll_selectAddress));
        AddressActivity pick = next(page, AddressActivity.class);
        tap(rowWith(pick.findViewById(R.id.recyclerView), "新疆").findViewById(R.id.ll_content));
        // Robolectric does not return results by itself, so the picker's result is handed to the
        // product page here.
        shadowOf(page).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(text(page, R.id.tv_address).startsWith("新疆乌鲁木齐市天山区"));
        waitFor(() -> "无货".equals(text(page, R.id.tv_whether_in_stock)));
        // With no stock in the chosen area, adding to the cart is disabled.
        assertFalse(page.findViewById(R.id.tv_addCart).isEnabled());

        // 100104 has no stock at the default address either.
        ProductDetailsActivity soldOut = product("100104");
        waitFor(() -> !soldOut.findViewById(R.id.tv_addCart).isEnabled());
        assertEquals("无货", text(soldOut, R.id.tv_whether_in_stock));
    }
}
