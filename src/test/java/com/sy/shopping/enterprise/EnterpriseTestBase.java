package com.sy.shopping.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.HomeFirstFragment;
import com.sy.shopping.widget.PromptDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stand-in's whole state put back after each test, and the lists, dialogs and menus these screens use. */
abstract class EnterpriseTestBase extends ShopTestBase {
    private JsonObject saved;

    @Before
    public void keepStore() {
        synchronized (server.store) {
            saved = server.store.db.deepCopy();
        }
    }

    /** Procurement products sit in both "products" and "jcProducts" as the same objects, so those two are put back in place. */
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

    /** The row at a position, after laying the list out tall enough to hold it. */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        return laidOut(rv, pos);
    }

    private static View laidOut(RecyclerView rv, int pos) {
        boolean wide = rv.getLayoutManager().canScrollHorizontally();
        int w = 1080, h = wide ? 1500 : 20000;
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, h);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The first row showing the text, once the list has one. */
    static View rowWith(RecyclerView rv, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor(() -> {
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount() && found.get() == null; i++) {
                View v = laidOut(rv, i);
                if (texts(v).contains(text)) found.set(v);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A fragment of the class anywhere in the activity, once it is there. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            found.set(search(a.getSupportFragmentManager(), cls));
            return found.get() != null;
        });
        return found.get();
    }

    private static <T extends Fragment> T search(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? search(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Confirms the address prompt the screen shows before claiming or paying. */
    static void confirmPrompt(FragmentActivity a) {
        PromptDialog prompt = fragment(a, PromptDialog.class);
        waitFor(() -> prompt.getView() != null);
        tap(prompt.getView().findViewById(R.id.tv_confirm));
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's start with the user of the stand-in logged in, on the home tab once its menus are in. */
    static MainActivity home(String uid) {
        logIn(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = open(MainActivity.class, null);
        HomeFirstFragment first = fragment(main, HomeFirstFragment.class);
        waitFor(() -> first.getView() != null);
        return main;
    }

    /** Taps the home menu entry with this title (the personal or the company row). */
    static void tapMenu(MainActivity main, String title) {
        View page = fragment(main, HomeFirstFragment.class).getView();
        RecyclerView per = page.findViewById(R.id.recyclerClassify), com = page.findViewById(R.id.recyclerEnterprise);
        waitFor(() -> per.getAdapter().getItemCount() > 0 && com.getAdapter().getItemCount() > 0);
        for (RecyclerView menu : new RecyclerView[]{per, com}) {
            for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
                if (texts(row(menu, i)).contains(title)) {
                    tap(row(menu, i));
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** A user's pause before an action that isn't a tap: ClickLimit's 500 ms throttle has passed. */
    static void pause() {
        try {
            java.lang.reflect.Field f = com.sy.shopping.widget.ClickLimit.class.getDeclaredField("listClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen's own state that nothing shows, to wait on (e.g. the default address id a list keeps). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    static ArrayList<JsonObject> ordersOf(String uid) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.where("orders", "uid", uid));
        }
    }
}
