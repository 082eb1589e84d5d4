/*
 * Covers the browsing footprint screen and how paged lists find their last page. Viewing products
 * through ProductTest.product records footprints on the server, and footprints() then opens them
 * from the personal-centre tab. pullUp triggers the refresh layout's load-more and runs the main
 * looper for two seconds so the footer and the request can proceed. A page holds ten items, so
 * eleven footprints need a second page of one and twelve pens a second page of two. After the last
 * page the footer reads No More Data. A user with no footprints sees the blank page, with the list
 * hidden.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.CommoditySortActivity;
import com.sy.shopping.ui.fragment.home.HomeSearchActivity;
import com.sy.shopping.ui.fragment.my.FootprintActivity;

import java.time.Duration;

import org.junit.Test;

/** The browsing footprint; then how paged lists find their last page. */
public class FootprintTest extends ShopBase {

    private static FootprintActivity footprints() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab5).findViewById(R.id.lin_menu).performClick();
        waitFor(() -> main.findViewById(R.id.ll_browse_footprint) != null);
        tap(main.findViewById(R.id.ll_browse_footprint));
        return next(main, FootprintActivity.class);
    }

    /** The user's pull-up at the end of the list: the footer slides in and asks for the next page. */
    private static void pullUp(android.app.Activity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void viewedProductsShowNewestFirstAndOpenAgain() {
        logIn("1");
        // Each product view adds one footprint for user 1. The one viewed later must be listed
        // first.
        ProductTest.product("100109");
        ProductTest.product("100111");
        waitFor(() -> ProductTest.mine("footprints").size() == 2);
        FootprintActivity page = footprints();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        String shown = rows(list, "A5 笔记本");
        // indexOf compares positions in the joined text: the mask, viewed last, must come before
        // the notebook, and the list must hold just these two.
        assertTrue(shown, shown.indexOf("一次性防护口罩") < shown.indexOf("A5 笔记本") && list.getAdapter().getItemCount() == 2);
        tap(rowWith(list, "A5 笔记本").findViewById(R.id.ll_content));
        assertEquals("100109", shadowOf(page).getNextStartedActivity().getStringExtra("sku"));
    }

    /** Footprints count pages (Java reply); search results give a page count but no total; an empty list shows the blank page. */
    @Test
    public void pagedListsStopAtTheirLastPage() {
        logIn("1");
        synchronized (server.store) {
            for (int i = 0; i < 11; i++) {
                // Eleven footprints with skus 100101 upward, so the first page shows ten of them
                // and the second page one.
                server.store.list("footprints").add(Store.o("uid", "1", "sku", String.valueOf(100101 + i), "type", "2", "time", "2024-06-01 10:00:0" + i));
                // Eleven copies of pen product 108, with sku and pid from 80 to 810, make the pen
                // search return twelve results.
                JsonObject pen = server.store.find("products", "pid", "108").deepCopy();
                pen.addProperty("sku", "8" + i);
                pen.addProperty("pid", "8" + i);
                server.store.list("products").add(pen);
            }
        }
        FootprintActivity page = footprints();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page stops at ten of the eleven, and the footer does not yet say there is no
        // more.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(texts(page.findViewById(R.id.refreshLayout)).contains("No More Data"));
        pullUp(page);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(texts(page.findViewById(R.id.refreshLayout)).contains("No More Data"));

        HomeSearchActivity search = open(HomeSearchActivity.class, null);
        SearchTest.search(search, "中性笔"); // 12 pens: two pages
        CommoditySortActivity pens = next(search, CommoditySortActivity.class);
        RecyclerView rv = pens.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertFalse(texts(pens.findViewById(R.id.refreshLayout)).contains("No More Data"));
        pullUp(pens);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(texts(pens.findViewById(R.id.refreshLayout)).contains("No More Data"));

        // User 2 has no footprints, so the empty page shows and the refresh layout is hidden.
        logIn("2");
        FootprintActivity none = footprints();
        waitFor(() -> none.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.refreshLayout).getVisibility());
    }
}
