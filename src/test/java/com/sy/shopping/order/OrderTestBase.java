package com.sy.shopping.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.stub.Store;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

/** User 1 logged in; orders, cart lines, texts, toggles, popups and results. */
abstract class OrderTestBase extends ShopTestBase {
    @Before
    public void logInUser1() {
        logIn("1");
    }

    static JsonObject order(String orderNum) {
        return find("orders", "orderNum", orderNum);
    }

    /** A cart line of user 1. */
    static void inCart(String id, String sku, int num) {
        synchronized (server.store) {
            server.store.list("carts").add(Store.o("id", id, "uid", "1", "sku", sku, "key", "", "num", num));
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays out the whole window, so view pagers add their pages and lists bind their rows. */
    static void layOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A user's tap on a box that only answers taps (its listener checks isPressed). */
    static void toggle(CompoundButton box) {
        box.setPressed(true);
        tap(box);
        box.setPressed(false);
    }

    /** Taps the right button ("确定") of the popup shown last. */
    static void confirmPopup() {
        tap(popup().findViewById(R.id.tv_right));
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
    }
}
