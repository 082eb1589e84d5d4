/*
 * Walks the category tab: the left list of top categories, the right list of second-level groups
 * with their third-level entries, and the product list of one subcategory. The expected strings
 * put newlines between texts within a row and a | after each row, so one comparison covers a whole
 * list. Tapping the household-appliance category replaces the right side. Tapping the rice cooker
 * entry opens the sort screen for catId 211, which shows one product, and tapping that product
 * passes its sku on.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.ClassifyFragment;
import com.sy.shopping.ui.fragment.home.CommoditySortActivity;

import org.junit.Test;

/** Browse by category, then the sort screen's orders. */
public class ClassifyTest extends ShopBase {

    @Test
    public void classifyTabShowsBothLevelsAndOpensTheProductsOfASubcategory() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tab2).findViewById(R.id.lin_menu).performClick();
        View page = fragment(main, ClassifyFragment.class).getView();
        RecyclerView left = page.findViewById(R.id.recycler_left), right = page.findViewById(R.id.recycler_right);
        assertEquals("食品生鲜\n|家用电器\n|办公劳保\n|", rows(left, "办公劳保"));
        assertTrue(rows(right, "粮油调味").startsWith("休闲零食\n坚果\n饼干\n|粮油调味\n食用油\n大米\n|"));

        tap(rowWith(left, "家用电器").findViewById(R.id.rl_content));
        assertEquals("厨房电器\n电饭煲\n电水壶\n|生活电器\n吸尘器\n|", rows(right, "吸尘器"));
        RecyclerView kitchen = rowWith(right, "厨房电器").findViewById(R.id.recyclerView);
        // At phone size, the first kitchen entry's name must be shown whole.
        phone(main.getWindow().getDecorView());
        assertWhole(kitchen.getChildAt(0).findViewById(R.id.tv_name));
        tap(rowWith(kitchen, "电饭煲"));
        CommoditySortActivity list = next(main, CommoditySortActivity.class);
        assertEquals("211", list.getIntent().getStringExtra("catId"));
        String shown = rows(list.findViewById(R.id.recyclerView), "智能电饭煲 4L");
        // Splitting on | gives one piece for a single row, because Java's split drops the empty
        // string after the trailing |.
        assertEquals(shown, 1, shown.split("\\|").length);
        tap(rowWith(list.findViewById(R.id.recyclerView), "电饭煲").findViewById(R.id.ll_content));
        assertEquals("100105", shadowOf(list).getNextStartedActivity().getStringExtra("sku"));
    }
}
