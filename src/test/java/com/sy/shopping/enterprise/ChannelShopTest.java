/*
 * Opens each channel shop from the home menu and checks its goods. The JD channel is expected to
 * list four goods, each marked as belonging to that channel. Tapping its third tab twice changes
 * which item comes first, and the first row opens a detail page for its sku. The 优选 shop is
 * expected to list six goods, including the flagship store's nuts, and 苏宁 opens its own titled
 * page.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.JDCommoditySortActivity;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.SuNingActivity;

import org.junit.Test;

/** The channel shops of the home menu (JD, 优选, 苏宁). */
public class ChannelShopTest extends EnterpriseTestBase {

    /**
     * The list reloads asynchronously after a tab tap, so this waits until row 0 holds the
     * expected text and then returns that row's text.
     */
    private static String first(RecyclerView list, String expected) {
        waitFor(() -> texts(row(list, 0)).contains(expected));
        return texts(row(list, 0));
    }

    @Test
    public void channelShopsListTheirOwnGoods() {
        MainActivity main = home("1");
        tapMenu(main, "京东频道");
        JDCommoditySortActivity jd = next(main, JDCommoditySortActivity.class);
        RecyclerView list = jd.findViewById(R.id.recyclerView);
        // Waits for this row so the item count below is read only after the list has loaded.
        rowWith(list, "压榨花生油");
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertTrue(texts(row(list, i)).contains("京东频道"));
        // The first tap is expected to put the masks, at ￥29.90, at the top.
        tap(jd.findViewById(R.id.tab3_ll));
        assertTrue(first(list, "一次性防护口罩").contains("￥29.90"));
        // Tapping the same tab again is expected to put the vacuum cleaner first instead.
        tap(jd.findViewById(R.id.tab3_ll));
        first(list, "无线手持吸尘器");
        tap(row(list, 0).findViewById(R.id.ll_content));
        // The detail page receives the tapped row's sku as an extra, here 100107.
        assertEquals("100107", next(jd, ProductDetailsActivity.class).getIntent().getStringExtra("sku"));

        tapMenu(main, "优选");
        JDCommoditySortActivity preferred = next(main, JDCommoditySortActivity.class);
        RecyclerView goods = preferred.findViewById(R.id.recyclerView);
        View nuts = rowWith(goods, "每日坚果");
        assertTrue(texts(nuts).contains("示例商城旗舰店"));
        assertEquals(6, goods.getAdapter().getItemCount());

        tapMenu(main, "苏宁");
        SuNingActivity suning = next(main, SuNingActivity.class);
        assertEquals("苏宁购物", ((TextView) suning.findViewById(R.id.title)).getText().toString());
    }
}
