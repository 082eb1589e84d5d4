package com.sy.shopping.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.stub.Store;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** User 1 logged in; the stand-in's state put back after each test; lists, toggles, popups and photos. */
abstract class OrderTestBase extends ShopTestBase {
    private JsonObject saved;

    @Before
    public void keepStoreAndLogIn() {
        synchronized (server.store) {
            saved = server.store.db.deepCopy();
        }
        logIn("1");
    }

    /** Mall and procurement products are the same objects in two lists, so they are put back in place. */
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
                while (live.size() > old.size()) live.remove(live.size() - 1);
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

    /** The row at a position, once the list has it, after laying the list out tall enough to hold it. */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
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

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity this one starts next, once it has started one. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    /** Taps the right button ("确定") of the popup shown last. */
    static void confirmPopup() {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_right));
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /** The fragment of this class, in the activity or nested one level. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the photo trigger, picks "图库选择" and answers the album with the picture. */
    static void pickFromAlbum(Activity screen, View trigger, byte[] picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(trigger);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        Uri chosen = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(picture));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));
    }
}
