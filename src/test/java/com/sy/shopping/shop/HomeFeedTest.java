/*
 * Robolectric tests that drive the shop's home screen. Each test opens MainActivity, takes the
 * first tab's view and taps banners, menu entries, tabs or products. It then checks either the
 * intent captured by the activity's shadow or the screen that next(...) returns. Banner and menu
 * data load asynchronously, so tapBanner and tapMenu wait for that data before they tap. Tests
 * that read or change the shared server.store, such as the banner-view reports and a special's
 * end, hold its lock while doing so.
 */
package com.sy.shopping.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.fragment.home.AdvActivity;
import com.sy.shopping.ui.fragment.home.CommoditySortActivity;
import com.sy.shopping.ui.fragment.home.DiscountActivity;
import com.sy.shopping.ui.fragment.home.HomeFirstFragment;
import com.sy.shopping.ui.fragment.home.HomeOtherFragment;
import com.sy.shopping.ui.fragment.home.NullAdvActivity;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.GoodsListActivity;
import com.youth.banner.Banner;

import org.junit.Test;

/** The home feed, its tabs, sections, banners and the pages they open. */
public class HomeFeedTest extends ShopBase {

    /**
     * The view of the HomeFirstFragment that fragment(...) finds in this activity. Every lookup of
     * the feed's banners and lists starts from this view.
     */
    private static View firstTab(MainActivity main) {
        return fragment(main, HomeFirstFragment.class).getView();
    }

    /** Shows the banner's page of that index and taps its picture. */
    private static void tapBanner(Banner banner, int index) {
        // Waits until the banner holds at least index + 1 real pages, so the page about to be
        // shown exists.
        waitFor(() -> banner.getRealCount() > index);
        // In loop mode the code places real page index at adapter position index + 1; for example,
        // index 2 becomes position 3. Passing false jumps straight to the page without a scroll
        // animation.
        banner.setCurrentItem(index + (banner.isInfiniteLoop() ? 1 : 0), false);
        // A fixed 1080x300 measure and layout makes the ViewPager2's RecyclerView bind the current
        // page. Without it, findViewHolderForAdapterPosition finds no holder.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 300);
        // The cast relies on the ViewPager2 holding its pages in a RecyclerView as child 0.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // getCurrentItem is the position set above, so this taps the picture of the requested
        // page.
        tap(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.findViewById(R.id.img_banner));
    }

    /**
     * Taps the first row whose texts contain title; it matches substrings, not whole entries.
     */
    private static void tapMenu(View page, String title) {
        // Both grids must have loaded because the title may sit in either one.
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerClassify)).getAdapter().getItemCount() > 0
                && ((RecyclerView) page.findViewById(R.id.recyclerEnterprise)).getAdapter().getItemCount() > 0);
        // The classify grid is searched first, so a title found in both grids opens the classify
        // entry.
        for (int list : new int[]{R.id.recyclerClassify, R.id.recyclerEnterprise}) {
            RecyclerView menu = page.findViewById(list);
            for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
                if (texts(row(menu, i)).contains(title)) {
                    tap(row(menu, i));
                    return;
                }
            }
        }
        // Reached only when neither grid has a row containing the title.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void homeTabShowsTitlesMenusNoticeAndRecommendsAndOpensAProduct() {
        logIn("1");
        MainActivity main = open(MainActivity.class, null);
        View page = firstTab(main);
        String tabs = texts(main.findViewById(R.id.slidingTabLayout));
        // texts ends every text with a newline, so the four tab titles come in this order, and
        // index 2 is 家电.
        assertEquals("首页\n食品\n家电\n办公\n", tabs);
        // rows waits until 苏宁 is shown, and the four entries must follow one another, each row
        // followed by |.
        assertTrue(rows(page.findViewById(R.id.recyclerClassify), "苏宁").contains("京东频道\n|优选\n|我的卡券\n|精彩活动\n|"));
        assertTrue(rows(page.findViewById(R.id.recyclerEnterprise), "劳防用品").startsWith("精英会员\n|专享权益\n|礼品兑换\n|"));
        phone(main.getWindow().getDecorView());
        assertWhole(((RecyclerView) page.findViewById(R.id.recyclerClassify)).getChildAt(7));
        assertWhole(((RecyclerView) page.findViewById(R.id.recyclerEnterprise)).getChildAt(3));
        // The notice text arrives after the page opens, so the test waits for it before the exact
        // comparison, which keeps its leading spaces.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_banner)).getText().length() > 0);
        assertEquals("    新用户注册即送福利豆    满99元包邮", ((TextView) page.findViewById(R.id.tv_banner)).getText().toString());

        RecyclerView recommend = page.findViewById(R.id.recyclerRecommend);
        // Waiting for the mask row makes sure the recommended products have been bound.
        String shown = rows(recommend, "一次性防护口罩");
        assertEquals(6, recommend.getAdapter().getItemCount()); // the featured products
        assertTrue(shown, shown.startsWith("每日坚果 750g 礼盒\n￥89.00\n|黄油曲奇饼干 908g\n￥45.90\n|"));
        assertTrue(texts(page).contains("No More Data")); // one page: its total says it is the last
        // The tap goes to the row's ll_content, and the activity's shadow records the intent it
        // starts.
        tap(rowWith(recommend, "智能电饭煲 4L").findViewById(R.id.ll_content));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The same sku opens the rice cooker in ProductTest.
        assertEquals("100105", detail.getStringExtra("sku"));
    }

    @Test
    public void bannersOpenTheWebPageTheCategoryListAndTheSpecialPage() {
        logIn("1");
        MainActivity main = open(MainActivity.class, null);
        View page = firstTab(main);

        // Index 0 of bannerTwo leads to the help web page.
        tapBanner(page.findViewById(R.id.bannerTwo), 0);
        // next(...) gives the activity the tap started, as the named class.
        DefaultWebActivity web = next(main, DefaultWebActivity.class);
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The shadow WebView records the URL the page loaded.
        assertEquals("https://www.shop.example/help.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        tapBanner(page.findViewById(R.id.banner), 1); // 休闲零食: a second-level category
        CommoditySortActivity sort = next(main, CommoditySortActivity.class);
        String snacks = rows(sort.findViewById(R.id.recyclerView), "黄油曲奇饼干 908g\n￥45.90");
        // The rows string ends with |, so splitting it gives one block per product; two blocks
        // means exactly these two snacks.
        assertTrue(snacks, snacks.contains("每日坚果 750g 礼盒\n￥89.00") && snacks.split("\\|").length == 2);

        tapBanner(page.findViewById(R.id.banner), 2); // 会员专享: special page 1
        AdvActivity adv = next(main, AdvActivity.class);
        // The special's title is set only after its data arrive, so the test waits for it.
        waitFor(() -> "会员专享会场".contentEquals(((TextView) adv.findViewById(R.id.title)).getText()));
        assertEquals(View.VISIBLE, adv.findViewById(R.id.ll_type1).getVisibility());
        assertEquals("一次性防护口罩 50只", ((TextView) adv.findViewById(R.id.good_name1)).getText().toString());
        assertEquals(View.GONE, adv.findViewById(R.id.rl_block2).getVisibility());
        // The special's goods list holds three products, while its second block stays hidden.
        assertEquals(3, ((RecyclerView) adv.findViewById(R.id.goodsRecyclerView)).getAdapter().getItemCount());
        // The lock keeps the server from changing the list while it is read; the last bannerViews
        // entry is the one this tap produced.
        synchronized (server.store) { // the tapped banner's view is reported
            assertEquals("{\"uid\":\"1\",\"type\":\"2\",\"source\":\"2\",\"data_id\":\"3\"}", server.store.list("bannerViews").get(server.store.list("bannerViews").size() - 1).toString());
        }
        tap(adv.findViewById(R.id.buy_now1));
        // buy_now1 starts an activity carrying the first block's sku.
        assertEquals("100111", shadowOf(adv).getNextStartedActivity().getStringExtra("sku"));
    }

    @Test
    public void menusOpenTheActivityZoneAndTheOfficeAndLabourGoods() {
        logIn("1");
        MainActivity main = open(MainActivity.class, null);
        View page = firstTab(main);

        // 精彩活动 is one of the classify entries checked in the first test.
        tapMenu(page, "精彩活动");
        DiscountActivity zone = next(main, DiscountActivity.class);
        String goods = rows(zone.findViewById(R.id.recyclerView), "智能电饭煲");
        assertTrue(goods, goods.contains("每日坚果 750g 礼盒") && goods.contains("黄油曲奇饼干 908g"));
        // Exactly three goods: the two snacks and the rice cooker the list waited for.
        assertEquals(3, ((RecyclerView) zone.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tapMenu(page, "办公用品");
        GoodsListActivity office = next(main, GoodsListActivity.class);
        assertEquals("办公用品", ((TextView) office.findViewById(R.id.title)).getText().toString());
        String pens = rows(office.findViewById(R.id.recyclerView), "A5 笔记本");
        // No gloves in the office list shows the goods are filtered by category.
        assertTrue(pens, pens.contains("中性笔 0.5mm 12支装") && !pens.contains("手套"));

        tapMenu(page, "劳防用品");
        GoodsListActivity labour = next(main, GoodsListActivity.class);
        // The expected title 劳保用品 differs from the menu text 劳防用品 that was matched.
        assertEquals("劳保用品", ((TextView) labour.findViewById(R.id.title)).getText().toString());
        String gloves = rows(labour.findViewById(R.id.recyclerView), "一次性防护口罩");
        assertTrue(gloves, gloves.contains("丁腈劳保手套 10双") && !gloves.contains("笔"));
        // The row's activity_feedback view starts the product page with the gloves' sku.
        tap(rowWith(labour.findViewById(R.id.recyclerView), "手套").findViewById(R.id.activity_feedback));
        assertEquals("100110", shadowOf(labour).getNextStartedActivity().getStringExtra("sku"));
    }

    @Test
    public void otherTabShowsItsSubcategoriesAndProducts() {
        // No logIn here, so the tab content is shown to a logged-out user.
        MainActivity main = open(MainActivity.class, null);
        firstTab(main);
        // Title view 2 is 家电. Its parent is the view that is tapped to switch tabs.
        tap((View) ((com.flyco.tablayout.SlidingTabLayout) main.findViewById(R.id.slidingTabLayout)).getTitleView(2).getParent()); // 家电
        // A holder is used because the lambda below cannot assign a local variable.
        java.util.concurrent.atomic.AtomicReference<View> tab = new java.util.concurrent.atomic.AtomicReference<>();
        waitFor(() -> {
            // Several HomeOtherFragment instances may be attached; only the one whose sortid
            // argument is 2 and whose view exists counts, and waitFor retries until it appears.
            for (androidx.fragment.app.Fragment f : fragment(main, HomeOtherFragment.class).getFragmentManager().getFragments()) {
                if (f instanceof HomeOtherFragment && f.getArguments().getInt("sortid") == 2 && f.getView() != null) tab.set(f.getView());
            }
            return tab.get() != null;
        });
        View page = tab.get();
        assertEquals("电饭煲\n|电水壶\n|吸尘器\n|", rows(page.findViewById(R.id.recyclerView_top), "吸尘器"));
        String goods = rows(page.findViewById(R.id.recyclerView_bottom), "智能电饭煲");
        // No 坚果 in the list shows only this tab's appliances are listed.
        assertTrue(goods, goods.contains("不锈钢电水壶") && !goods.contains("坚果"));
        tap(rowWith(page.findViewById(R.id.recyclerView_top), "电水壶"));
        CommoditySortActivity sort = next(main, CommoditySortActivity.class);
        String kettles = rows(sort.findViewById(R.id.recyclerView), "不锈钢电水壶 1.7L\n￥59.00");
        // One block after splitting on | means the kettle is the only product of that subcategory.
        assertEquals(kettles, 1, kettles.split("\\|").length);
    }

    /** Link type 6 needs a login; an ended special answers 301 and opens the ended-activity page. */
    @Test
    public void specialLinkNeedsLoginAndAnEndedOneOpensTheEndedPage() {
        // Opened while logged out, so protected links lead to the login page.
        MainActivity main = open(MainActivity.class, null);
        Banner top = firstTab(main).findViewById(R.id.banner);
        // Banner index 2 is the special that opens AdvActivity when logged in.
        tapBanner(top, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The office entry also starts LoginActivity while logged out.
        tapMenu(firstTab(main), "办公用品");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("1");
        synchronized (server.store) {
            // Adds an end to special 1 in the store. The same banner then opens NullAdvActivity
            // instead of AdvActivity.
            server.store.find("specials", "id", "1").addProperty("end", "2020-06-30");
        }
        // The banner view found before logging in is still the one on the page.
        tapBanner(top, 2);
        NullAdvActivity ended = next(main, NullAdvActivity.class);
        assertEquals("示例商城 专题活动", ((TextView) ended.findViewById(R.id.title)).getText().toString());
    }
}
