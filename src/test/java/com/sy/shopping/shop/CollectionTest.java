/*
 * Tests the favourites screen reached from the personal-centre tab as user "1". Before each test
 * three favourites are stored: two products of type "2" and one of type "4", and the type-4 row
 * opens JCProductDetailsActivity. touch presses a checkbox around its click, because the screen's
 * listeners check for a pressed box. left counts the user's stored favourites under the store
 * lock, to confirm that deletions reached the server. The tests open rows, delete a ticked row,
 * keep a tick when rows are bound again, and delete everything.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.fragment.my.CommodityCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourites, opened from the personal centre; deleting some or all. */
public class CollectionTest extends ShopBase {

    @Before
    public void collectThree() {
        logIn("1");
        synchronized (server.store) {
            // Each pair is the sku and then the type; all three share the same time.
            for (String[] c : new String[][]{{"100101", "2"}, {"100105", "2"}, {"900901", "4"}}) {
                server.store.list("collections").add(com.sy.shopping.stub.Store.o("uid", "1", "sku", c[0], "type", c[1], "time", "2024-06-01 10:00:00"));
            }
        }
    }

    private static CommodityCollectionActivity favourites() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab5).findViewById(R.id.lin_menu).performClick();
        // The personal-centre row is awaited before it is tapped, because it appears only after
        // the tab has been selected.
        waitFor(() -> main.findViewById(R.id.ll_commodity_collection) != null);
        tap(main.findViewById(R.id.ll_commodity_collection));
        return next(main, CommodityCollectionActivity.class);
    }

    /** A touch presses the box before its click, which the screen's listeners check for. */
    private static void touch(CheckBox box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    private static int left() {
        synchronized (server.store) {
            return server.store.where("collections", "uid", "1").size();
        }
    }

    @Test
    public void listsFavouritesOpensThemAndDeletesTheTickedOne() {
        CommodityCollectionActivity page = favourites();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        String shown = rows(list, "激光打印机");
        assertTrue(shown, shown.contains("每日坚果 750g 礼盒") && shown.contains("智能电饭煲 4L"));
        // The count label reaching 3 shows that the list has loaded all three favourites.
        waitFor(() -> "3".contentEquals(((TextView) page.findViewById(R.id.tv_count)).getText()));
        tap(rowWith(list, "激光打印机").findViewById(R.id.ll_content));
        Intent jc = shadowOf(page).getNextStartedActivity();
        // The type-4 favourite opens JCProductDetailsActivity with pid 901 instead of passing its
        // sku 900901.
        assertEquals(JCProductDetailsActivity.class.getName(), jc.getComponent().getClassName());
        assertEquals("901", jc.getStringExtra("pid"));
        tap(rowWith(list, "每日坚果").findViewById(R.id.ll_content));
        assertEquals("100101", shadowOf(page).getNextStartedActivity().getStringExtra("sku"));

        // title_right_tv toggles edit mode and reads 完成 while editing.
        tap(page.findViewById(R.id.title_right_tv));
        assertEquals("完成", ((TextView) page.findViewById(R.id.title_right_tv)).getText().toString());
        touch(rowWith(list, "电饭煲").findViewById(R.id.checkbox));
        tap(page.findViewById(R.id.tv_delete));
        // Waits for both the adapter and the count label to drop to 2, because both update only
        // after the delete reply.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "2".contentEquals(((TextView) page.findViewById(R.id.tv_count)).getText()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Only two of user 1's favourites remain in the store, so the deletion reached the server.
        assertEquals(2, left());
        assertTrue(!rows(list, "每日坚果").contains("电饭煲"));
    }

    @Test
    public void aTickedFavouriteStaysTickedWhenItsRowIsShownAgain() {
        CommodityCollectionActivity page = favourites();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        rows(list, "激光打印机");
        tap(page.findViewById(R.id.title_right_tv));
        touch(rowWith(list, "电饭煲").findViewById(R.id.checkbox));
        list.getAdapter().notifyDataSetChanged(); // the rows are bound again, as after a scroll
        assertTrue(((CheckBox) rowWith(list, "电饭煲").findViewById(R.id.checkbox)).isChecked());
        tap(page.findViewById(R.id.title_right_tv)); // 完成
        tap(page.findViewById(R.id.title_right_tv)); // 编辑 again
        // Leaving edit mode clears the ticks, so a new edit session starts unticked.
        assertFalse(((CheckBox) rowWith(list, "电饭煲").findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void deletingAllShowsTheEmptyPage() {
        CommodityCollectionActivity page = favourites();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        rows(list, "激光打印机");
        tap(page.findViewById(R.id.title_right_tv));
        touch(page.findViewById(R.id.ll_bottom).findViewById(R.id.checkbox)); // select all
        tap(page.findViewById(R.id.tv_delete));
        // rl_bottom is the empty page. Once it shows, the list is empty, the edit button is gone
        // and the store holds none of user 1's favourites.
        waitFor(() -> page.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.title_right_tv).getVisibility());
        assertEquals(0, left());
    }
}
