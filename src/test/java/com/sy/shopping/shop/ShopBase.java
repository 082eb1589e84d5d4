package com.sy.shopping.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shopping.ShopTestBase;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;

/** The user lists these jobs fill start empty and the stand-in's state is put back after each test; lists, fragments and started screens. */
abstract class ShopBase extends ShopTestBase {
    private JsonObject saved;

    @Before
    public void keepStore() {
        synchronized (server.store) {
            saved = server.store.db.deepCopy();
            for (String k : new String[]{"carts", "collections", "footprints", "shares"}) {
                server.store.db.add(k, new JsonArray()); // whatever other tests left there
            }
        }
    }

    /** Products are shared objects of two lists, so their fields are put back in place. */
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

    /** The row at a position, once the list has it, after laying the list out large enough to hold it. */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        return laidOut(rv, pos);
    }

    private static View laidOut(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 20000, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Every row's texts, one block per row, once the list shows the given text. */
    static String rows(RecyclerView rv, String waitedText) {
        StringBuilder sb = new StringBuilder();
        waitFor(() -> {
            sb.setLength(0);
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                sb.append(texts(laidOut(rv, i))).append('|');
            }
            return sb.indexOf(waitedText) >= 0;
        });
        return sb.toString();
    }

    /** The first row showing the text. */
    static View rowWith(RecyclerView rv, String text) {
        rows(rv, text);
        for (int i = 0; ; i++) {
            if (texts(row(rv, i)).contains(text)) {
                return row(rv, i);
            }
        }
    }

    /** A fragment of the class in the activity or its fragments, once it has a view. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            found.set(search(a.getSupportFragmentManager().getFragments(), cls));
            return found.get() != null && found.get().getView() != null;
        });
        return found.get();
    }

    private static <T extends Fragment> T search(java.util.List<Fragment> list, Class<T> cls) {
        for (Fragment f : list) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? search(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The activity of the class once this one has started it (the app's own start may have asked for a permission before). */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> {
            android.content.Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return follow(from, cls);
    }
}
