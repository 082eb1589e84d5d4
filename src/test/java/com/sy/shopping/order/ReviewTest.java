/*
 * Tests the review screen reached from the "评价" button of the first order waiting for a review.
 * Rows are rated through rate(), which sends a touch where a star is drawn, photos come from
 * generated PNG images passed to pickFromAlbum, and submitting goes through title_right_tv. Each
 * test then checks the stored review, the uploaded bytes or the order's status. Status edits made
 * before opening the screen pick which order comes first; an edit made after opening makes the
 * server refuse the review.
 */
package com.sy.shopping.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.order.EvaluateActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Review bought items with photos. */
public class ReviewTest extends OrderTestBase {

    /** Opens the review screen from the "评价" button of the first order waiting for a review. */
    private static EvaluateActivity reviewFirst() {
        // Tab 4 is the to-review page, and its fragment is found by the WAITEVALUATE constant.
        MyOrderActivity orders = OrdersTest.orders(4);
        tap(row(OrdersTest.list(orders, MyOrderFragment.WAITEVALUATE), 0).findViewById(R.id.tv_wait_evaluate));
        return next(orders, EvaluateActivity.class);
    }

    private static JsonObject review(String orderNum) {
        return find("reviews", "orderNum", orderNum);
    }

    /** A tap on the given star (1-5) of the rating bar, where its stars are drawn (16dp each, 4dp apart). */
    private static void rate(View bar, int star) {
        // Each star takes 16dp plus a 4dp gap, so the centre of star n sits (n-0.5)*20dp past the
        // left padding; star 4 at density 2 gives 3.5*20*2 = 140px plus padding. y = 5 falls
        // inside the bar's top row.
        float x = bar.getPaddingLeft() + (star - 0.5f) * 20 * bar.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // The bar is sent a single ACTION_UP, with no DOWN before it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void anItemIsReviewedWithStarsTextAndAPhoto() throws Exception {
        EvaluateActivity screen = reviewFirst();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(1, count(rows));
        rate(row(rows, 0).findViewById(R.id.new_rating_bar), 4);
        EditText content = row(rows, 0).findViewById(R.id.et_content);
        content.requestFocus();
        content.setText("纸张厚实，书写顺滑");
        // A 40x40 image with no pixels set is encoded as PNG; these exact bytes are compared later
        // with what the server stored.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        pickFromAlbum(screen, row(rows, 0).findViewById(R.id.img_camera), png.toByteArray());
        // The row's inner list holds the photos picked for that item, and the test waits until it
        // shows exactly one.
        waitFor(() -> count(row(rows, 0).findViewById(R.id.recyclerView)) == 1);

        tap(screen.findViewById(R.id.title_right_tv));
        waitToast("成功");
        waitFor(() -> review("D1001") != null);
        JsonObject r = review("D1001");
        assertEquals("4", Store.s(r, "star"));
        assertEquals("纸张厚实，书写顺滑", Store.s(r, "content"));
        String url = r.getAsJsonArray("pic").get(0).getAsString();
        // The pic URL is server.url(), one separator, then the upload key, so cutting
        // url().length()+1 characters leaves the key under which the uploaded bytes are stored.
        assertArrayEquals(png.toByteArray(), server.store.uploads.get(url.substring(server.url().length() + 1)));
        // A successful review moves D1001 to status 7.
        assertEquals(7, Store.i(order("D1001"), "status"));
    }

    /** With two items, the stars and the photo given to one stay with it when its row is bound again. */
    @Test
    public void eachItemKeepsItsOwnStarsAndPhotos() throws Exception {
        synchronized (server.store) {
            // A second line, pid 108, is added to D1001 before the screen opens, so the screen
            // gets two rows. Row 0 stays pid 109.
            order("D1001").getAsJsonArray("lines").add(Store.o("itemId", "9", "pid", "108", "sku", "100108", "key", "", "name", "中性笔 0.5mm 12支装",
                    "pic", "@/img/p108.png", "price", "19.90", "num", "1", "specifications", "", "after", "0"));
        }
        EvaluateActivity screen = reviewFirst();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        rate(row(rows, 0).findViewById(R.id.new_rating_bar), 2);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        pickFromAlbum(screen, row(rows, 0).findViewById(R.id.img_camera), png.toByteArray());
        waitFor(() -> count(row(rows, 0).findViewById(R.id.recyclerView)) == 1);
        // The bar's private selectedNumber field is read by reflection to show that row 0 kept its
        // 2 stars.
        assertEquals(2, (int) ReflectionHelpers.getField(row(rows, 0).findViewById(R.id.new_rating_bar), "selectedNumber"));
        assertEquals(0, count(row(rows, 1).findViewById(R.id.recyclerView)));

        tap(screen.findViewById(R.id.title_right_tv));
        waitToast("成功");
        assertEquals("2", Store.s(find("reviews", "pid", "109"), "star"));
        assertEquals(1, find("reviews", "pid", "109").getAsJsonArray("pic").size());
        // The untouched row is still sent, with an empty pic array.
        assertEquals(0, find("reviews", "pid", "108").getAsJsonArray("pic").size());
    }

    /** A review the server refuses is shown, and the screen stays for another try. */
    @Test
    public void aRefusedReviewKeepsTheScreen() {
        EvaluateActivity screen = reviewFirst();
        synchronized (server.store) {
            // D1001 is set to status 7 after the screen has opened, so the submit is refused with
            // a toast and the screen stays open.
            order("D1001").addProperty("status", 7);
        }
        tap(screen.findViewById(R.id.title_right_tv));
        waitToast("该订单不能评价");
        assertFalse(screen.isFinishing());
    }

    /** A channel-shop order reaches the review screen as "bean"; a row left blank is sent as five stars with the placeholder text. */
    @Test
    public void aChannelShopOrderPassedAsBeanIsReviewed() {
        synchronized (server.store) {
            // Marking D1001 as reviewed leaves SN1004, now at status 5, as the first order waiting
            // for a review.
            order("D1001").addProperty("status", 7);
            order("SN1004").addProperty("status", 5);
        }
        EvaluateActivity screen = reviewFirst();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(1, count(rows));
        // The row is submitted untouched: no stars and no text.
        tap(screen.findViewById(R.id.title_right_tv));
        waitToast("评价成功");
        JsonObject r = review("SN1004");
        assertEquals("5", Store.s(r, "star"));
        assertEquals("此用户没有填写评价", Store.s(r, "content"));
        assertEquals("106", Store.s(r, "pid"));
        assertEquals(7, Store.i(order("SN1004"), "status"));
    }
}
