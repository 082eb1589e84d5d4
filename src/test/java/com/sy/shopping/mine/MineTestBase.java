package com.sy.shopping.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.stub.ShopServer;
import com.sy.shopping.ui.fragment.my.address.AddressSelectActivity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** User 1 logged in on seeded data; the stand-in's whole state put back after each test; lists, toasts and popups. */
abstract class MineTestBase extends ShopTestBase {
    private JsonObject saved;

    /** The lists these jobs read, as shop.json seeds them, whatever tests before changed. */
    private static final String[] SEEDED = {"users", "cards", "cardLog", "beanCodes", "beanLog", "addresses", "orders",
            "afterSales", "afterSaleDrafts", "carts"};

    @Before
    public void keepStoreAndLogIn() throws Exception {
        JsonObject seed;
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        synchronized (server.store) {
            saved = server.store.db.deepCopy();
            for (String k : SEEDED) {
                server.store.db.add(k, seed.has(k) ? seed.get(k) : new JsonArray());
            }
        }
        logIn("1");
    }

    /** Mall and procurement products are shared objects of two lists, so they are put back in place. */
    @After
    public void restoreStore() {
        synchronized (server.store) {
            JsonObject db = server.store.db;
            db.keySet().removeIf(k -> !saved.has(k));
            for (String k : saved.keySet()) {
                if (!k.equals("products") && !k.equals("jcProducts")) {
                    db.add(k, saved.get(k));
                    continue;
                }
                JsonArray live = db.getAsJsonArray(k), old = saved.getAsJsonArray(k);
                for (int i = 0; i < old.size(); i++) {
                    JsonObject o = live.get(i).getAsJsonObject();
                    o.keySet().clear();
                    old.get(i).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                }
            }
        }
    }

    static JsonObject find(String list, String key, Object value) {
        synchronized (server.store) {
            return server.store.find(list, key, value);
        }
    }

    /** The row at a position, once the list has it, after laying the list out tall enough to hold it. */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    /** The row showing the text now, if any (the list may be changing). */
    static View rowWith(RecyclerView list, String text) {
        if (list.getAdapter() == null) {
            return null;
        }
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        return null;
    }

    /** Taps the form's region row and picks level after level in AddressSelectActivity; the form gets its result. */
    static void pickRegion(Activity form, String... names) {
        tap(form.findViewById(R.id.ll_address));
        AddressSelectActivity picker = follow(form, AddressSelectActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        for (String name : names) {
            waitFor(() -> rowWith(list, name) != null);
            tap(rowWith(list, name));
        }
        waitFor(picker::isFinishing);
        ShadowActivity picked = shadowOf(picker);
        shadowOf(form).receiveResult(picker.getIntent(), picked.getResultCode(), picked.getResultIntent());
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity this one starts next, once it has started one. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
