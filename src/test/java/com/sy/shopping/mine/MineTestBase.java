package com.sy.shopping.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

/** User 1 logged in on the seeded lists these tests read, and the region picker. */
abstract class MineTestBase extends ShopTestBase {
    /** The lists these tests read, as shop.json seeds them, whatever tests before changed. */
    private static final String[] SEEDED = {"users", "cards", "cardLog", "beanCodes", "beanLog", "addresses", "orders",
            "afterSales", "afterSaleDrafts", "carts"};

    @Before
    public void seedAndLogIn() throws Exception {
        JsonObject seed;
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        synchronized (server.store) {
            for (String k : SEEDED) {
                server.store.db.add(k, seed.has(k) ? seed.get(k) : new JsonArray());
            }
        }
        logIn("1");
    }

    /** Taps the form's region row and picks level after level in AddressSelectActivity; the form gets its result. */
    static void pickRegion(Activity form, String... names) {
        tap(form.findViewById(R.id.ll_address));
        AddressSelectActivity picker = follow(form, AddressSelectActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        for (String name : names) {
            tap(rowWith(list, name));
        }
        waitFor(picker::isFinishing);
        ShadowActivity picked = shadowOf(picker);
        shadowOf(form).receiveResult(picker.getIntent(), picked.getResultCode(), picked.getResultIntent());
    }
}
