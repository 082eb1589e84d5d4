/*
 * Tests shipment tracking reached from the to-receive tab. An order with one express entry opens
 * LogisticsActivity directly. An order given a "packages" list goes first to
 * MultipleLogisticsActivity, with one row per parcel that holds goods, and each row opens that
 * parcel's own tracking. An order with no express data only shows a toast. parcel() builds the
 * package entries that the tests place in the store under its lock.
 */
package com.sy.shopping.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.order.LogisticsActivity;
import com.sy.shopping.ui.fragment.my.order.MultipleLogisticsActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderFragment;
import com.sy.shopping.ui.fragment.my.order.OrderDetailsActivity;

import java.util.List;

import org.junit.Test;

/** Track a shipment. */
public class TrackingTest extends OrderTestBase {

    /**
     * The company is fixed to 京东快递, so a parcel row reads "京东快递:" followed by the number, as in
     * 京东快递:JD0002.
     */
    private static JsonObject parcel(String number, JsonObject line, String... steps) {
        JsonArray tracks = new JsonArray();
        // Every step gets the same time, and the tests expect the tracking rows in the order the
        // steps are given.
        for (String s : steps) tracks.add(Store.o("time", "2024-04-21 09:00:00", "msg", s));
        return Store.o("express", Store.o("company", "京东快递", "number", number, "tracks", tracks), "lines", List.of(line));
    }

    @Test
    public void anOwnShopParcelIsTrackedFromTheList() {
        // server.ship gives D1003 its express data, and the expected number is then read from the
        // store rather than written into the test.
        server.ship("D1003");
        MyOrderActivity orders = OrdersTest.orders(3);
        RecyclerView list = OrdersTest.list(orders, MyOrderFragment.WAITRECEIVING);
        tap(rowWith(list, "中性笔 0.5mm 12支装").findViewById(R.id.tv_wait_receiving_logistics));
        LogisticsActivity track = follow(orders, LogisticsActivity.class);
        waitFor(() -> "顺丰速运".equals(text(track, R.id.tv_express)));
        assertEquals(Store.s(order("D1003").getAsJsonObject("express"), "number"), text(track, R.id.tv_express_number));
        assertEquals("北京北京市朝阳区三环以内建国路88号", text(track, R.id.tv_address));
        assertEquals("中性笔 0.5mm 12支装", text(track, R.id.tv_title));
        RecyclerView steps = track.findViewById(R.id.recyclerView);
        // The parcel has two tracking steps, and the pickup message 快件已由顺丰速运揽收 is on the second
        // row.
        assertEquals(2, count(steps));
        assertTrue(texts(row(steps, 1)).contains("快件已由顺丰速运揽收"));
    }

    @Test
    public void aJdOrderInTwoParcelsListsBothAndOpensEach() {
        synchronized (server.store) {
            JsonObject o = order("D1002"), line = o.getAsJsonArray("lines").get(0).getAsJsonObject();
            // The two parcels share the order's first line; the first has one step and the second
            // has two.
            o.add("packages", Store.a(List.of(parcel("JD0001", line, "包裹一已出库"), parcel("JD0002", line, "包裹二已出库", "包裹二已揽收"))));
        }
        MyOrderActivity orders = OrdersTest.orders(3);
        RecyclerView list = OrdersTest.list(orders, MyOrderFragment.WAITRECEIVING);
        tap(rowWith(list, "一次性防护口罩").findViewById(R.id.tv_wait_receiving_logistics));
        MultipleLogisticsActivity parcels = next(orders, MultipleLogisticsActivity.class);
        RecyclerView rows = parcels.findViewById(R.id.recyclerView);
        assertEquals(2, count(rows));
        assertEquals("京东快递:JD0002", text(row(rows, 1), R.id.tv_express));
        // Opening row 1 must show the second parcel's number and its own two steps.
        tap(row(rows, 1).findViewById(R.id.tv_look_logistics));
        LogisticsActivity second = follow(parcels, LogisticsActivity.class);
        assertEquals("JD0002", text(second, R.id.tv_express_number));
        RecyclerView steps = second.findViewById(R.id.recyclerView);
        assertEquals(2, count(steps));
        assertTrue(texts(row(steps, 0)).contains("包裹二已出库"));
    }

    @Test
    public void aParcelListedAfterAnEmptyOneOpensItsOwnTracking() {
        synchronized (server.store) {
            JsonObject o = order("D1002"), line = o.getAsJsonArray("lines").get(0).getAsJsonObject();
            JsonObject empty = parcel("JD0000", line, "空包裹");
            empty.add("lines", new JsonArray()); // a parcel without goods is not listed
            o.add("packages", Store.a(List.of(empty, parcel("JD0001", line, "包裹一已出库"), parcel("JD0002", line, "包裹二已出库"))));
        }
        MyOrderActivity orders = OrdersTest.orders(3);
        tap(rowWith(OrdersTest.list(orders, MyOrderFragment.WAITRECEIVING), "一次性防护口罩").findViewById(R.id.tv_wait_receiving_logistics));
        MultipleLogisticsActivity parcels = next(orders, MultipleLogisticsActivity.class);
        RecyclerView rows = parcels.findViewById(R.id.recyclerView);
        // Three packages are stored but only two are listed, so row 0 shows JD0001; tapping it
        // must open JD0001's tracking, not the empty parcel at index 0 of packages.
        assertEquals(2, count(rows));
        assertEquals("京东快递:JD0001", text(row(rows, 0), R.id.tv_express));
        tap(row(rows, 0).findViewById(R.id.tv_look_logistics));
        LogisticsActivity first = follow(parcels, LogisticsActivity.class);
        assertEquals("JD0001", text(first, R.id.tv_express_number));
        assertTrue(texts(row(first.findViewById(R.id.recyclerView), 0)).contains("包裹一已出库"));
    }

    @Test
    public void anOrderWithoutTrackingSaysSo() {
        synchronized (server.store) {
            // With express removed, the detail's logistics button only shows the "暂无物流信息" toast.
            order("D1002").remove("express");
        }
        MyOrderActivity orders = OrdersTest.orders(3);
        tap(rowWith(OrdersTest.list(orders, MyOrderFragment.WAITRECEIVING), "一次性防护口罩").findViewById(R.id.ll_content));
        OrderDetailsActivity detail = follow(orders, OrderDetailsActivity.class);
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_type)));
        tap(detail.findViewById(R.id.tv_wait_receiving_logistics));
        waitToast("暂无物流信息");
        // No activity is started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }
}
