/*
 * Robolectric tests of product search, both from the home screen and in the JD channel. search()
 * types words into et_search and fires the keyboard's search action; names() turns a result list
 * into its product names in order. The tests check the lists that the opened sort activities show,
 * including their order after the sales and price tabs.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.HomeFragment;
import com.sy.shopping.ui.fragment.home.CommoditySortActivity;
import com.sy.shopping.ui.fragment.home.HomeFirstFragment;
import com.sy.shopping.ui.fragment.home.HomeSearchActivity;
import com.sy.shopping.ui.fragment.home.JDCommoditySortActivity;
import com.sy.shopping.ui.fragment.home.JDHomeSearchActivity;

import org.junit.Test;

/** Search from home (hot words, typed words) and in the JD channel. */
public class SearchTest extends ShopBase {

    /**
     * The tap focuses the field. The editor action with IME_ACTION_SEARCH runs the same listener
     * as the keyboard's search key.
     */
    static void search(android.app.Activity screen, String words) {
        EditText field = screen.findViewById(R.id.et_search);
        tap(field);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The product names of the list, in order. */
    static String names(RecyclerView list, String waited) {
        StringBuilder sb = new StringBuilder();
        for (String row : rows(list, waited).split("\\|")) {
            sb.append(row.replace("\uFFFC ", "").split("\n")[0]).append(';');
        }
        return sb.toString();
    }

    @Test
    public void hotWordAndTypedWordsOpenTheirResults() {
        MainActivity main = open(MainActivity.class, null);
        // The search bar belongs to HomeFragment, not to the first tab.
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.ll_search));
        HomeSearchActivity search = next(main, HomeSearchActivity.class);
        waitFor(() -> texts(search.findViewById(R.id.tfl_hot_search)).equals("坚果\n电饭煲\n口罩\n笔记本\n"));
        // Child 2 of the hot words is 口罩.
        tap(((android.view.ViewGroup) search.findViewById(R.id.tfl_hot_search)).getChildAt(2));
        CommoditySortActivity masks = next(search, CommoditySortActivity.class);
        // The result page shows the chosen word as its hint.
        assertEquals("口罩", ((TextView) masks.findViewById(R.id.tv_search_hint)).getText().toString());
        assertEquals("一次性防护口罩 50只;", names(masks.findViewById(R.id.recyclerView), "口罩"));

        search(search, "电器"); // matches the category names 厨房电器 and 生活电器
        CommoditySortActivity appliances = next(search, CommoditySortActivity.class);
        assertEquals("智能电饭煲 4L;不锈钢电水壶 1.7L;无线手持吸尘器;", names(appliances.findViewById(R.id.recyclerView), "吸尘器"));
    }

    @Test
    public void jdChannelSearchesItsOwnGoods() {
        MainActivity main = open(MainActivity.class, null);
        View home = fragment(main, HomeFirstFragment.class).getView();
        // 京东频道 is a classify entry of the first tab.
        tap(rowWith(home.findViewById(R.id.recyclerClassify), "京东频道"));
        JDCommoditySortActivity channel = next(main, JDCommoditySortActivity.class);
        assertEquals("压榨花生油 5L;东北大米 10kg;无线手持吸尘器;一次性防护口罩 50只;",
                names(channel.findViewById(R.id.recyclerView), "口罩"));
        tap(channel.findViewById(R.id.ll_search));
        JDHomeSearchActivity search = next(channel, JDHomeSearchActivity.class);
        search(search, "大米");
        JDCommoditySortActivity rice = next(search, JDCommoditySortActivity.class);
        // The channel's search finds only its own rice product.
        assertEquals("东北大米 10kg;", names(rice.findViewById(R.id.recyclerView), "大米"));
    }

    /** The sort tabs: search results send a rule, category lists a sort field and direction; price toggles. */
    @Test
    public void sortTabsOrderSearchResultsAndCategoryLists() {
        HomeSearchActivity search = open(HomeSearchActivity.class, null);
        search(search, "g"); // 750g, 908g, 10kg
        CommoditySortActivity list = next(search, CommoditySortActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals("每日坚果 750g 礼盒;黄油曲奇饼干 908g;东北大米 10kg;", names(rv, "大米"));
        // Sorting by sales puts the rice first.
        tap(list.findViewById(R.id.tab2_ll)); // sales
        waitFor(() -> names(rv, "大米").startsWith("东北大米"));
        assertEquals("东北大米 10kg;每日坚果 750g 礼盒;黄油曲奇饼干 908g;", names(rv, "大米"));
        // The first tap on price sorts lowest first.
        tap(list.findViewById(R.id.tab3_ll)); // price, low first
        waitFor(() -> names(rv, "大米").startsWith("黄油"));
        assertEquals("黄油曲奇饼干 908g;东北大米 10kg;每日坚果 750g 礼盒;", names(rv, "大米"));
        // A second tap reverses the price order, and the price tab stays selected.
        tap(list.findViewById(R.id.tab3_ll)); // price, high first
        waitFor(() -> names(rv, "大米").startsWith("每日"));
        assertEquals("每日坚果 750g 礼盒;东北大米 10kg;黄油曲奇饼干 908g;", names(rv, "大米"));
        assertTrue(list.findViewById(R.id.tab3_tv).isSelected());

        android.os.Bundle slid = new android.os.Bundle();
        // The slid extra opens a category list instead of a search.
        slid.putString("slid", "12"); // 粮油调味: 花生油 129.00, 大米 69.90
        CommoditySortActivity category = open(CommoditySortActivity.class, new android.content.Intent().putExtras(slid));
        RecyclerView crv = category.findViewById(R.id.recyclerView);
        assertEquals("压榨花生油 5L;东北大米 10kg;", names(crv, "大米"));
        // The first price tap puts the cheaper rice (69.90) first; the second tap puts the 129.00
        // oil first.
        tap(category.findViewById(R.id.tab3_ll));
        waitFor(() -> names(crv, "大米").startsWith("东北"));
        tap(category.findViewById(R.id.tab3_ll));
        waitFor(() -> names(crv, "大米").startsWith("压榨"));
    }
}
