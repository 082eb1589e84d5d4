package com.sy.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.stub.ShopServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the backend stand-in once, points the app at it, puts its state back after each test, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    protected ShopTestBase() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("shop.host", server.url());
    }

    /**
     * App keeps its preference helper in a static field; each test gets a fresh application.
     * Also cleared after a test, so the next application's onCreate (run before @Before) reads its own.
     */
    @Before
    @org.junit.After
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field f = App.class.getDeclaredField("mPreferenceUtil");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static java.nio.file.Path external;

    /** Constant fixes the app's folder on external storage when a download first loads it, so every test keeps one storage. */
    @Before
    public void oneExternalStorage() throws java.io.IOException {
        if (external == null) {
            external = java.nio.file.Files.createTempDirectory("shop-external");
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(external);
    }

    private com.google.gson.JsonObject saved;

    /** The stand-in outlives a test class: its whole state is kept before each test and put back after it. */
    @Before
    public void keepStore() {
        synchronized (server.store) {
            saved = server.store.db.deepCopy();
        }
    }

    /** Mall and procurement products are the same objects in two lists, so their fields are put back in place. */
    @org.junit.After
    public void restoreStore() {
        synchronized (server.store) {
            com.google.gson.JsonObject db = server.store.db;
            db.keySet().removeIf(k -> !saved.has(k));
            for (String k : saved.keySet()) {
                if (!k.equals("products") && !k.equals("jcProducts")) {
                    db.add(k, saved.get(k));
                    continue;
                }
                com.google.gson.JsonArray live = db.getAsJsonArray(k), old = saved.getAsJsonArray(k);
                while (live.size() > old.size()) live.remove(live.size() - 1);
                for (int i = 0; i < old.size(); i++) {
                    com.google.gson.JsonObject o = live.get(i).getAsJsonObject();
                    o.keySet().clear();
                    old.get(i).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                }
            }
        }
    }

    protected static com.google.gson.JsonObject find(String list, String key, Object value) {
        synchronized (server.store) {
            return server.store.find(list, key, value);
        }
    }

    /** Runs the main looper until the condition holds (replies come back on background threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return open(expected, next);
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Stores what a login of the stand-in's user writes (token1, token2, userId, cid, did, eId, mobile, json_all). */
    protected static void logIn(String uid) {
        com.google.gson.JsonObject u = server.store.user(uid);
        App.getPreUtils().put("token1", server.tokenFor(uid));
        App.getPreUtils().put("token2", "refresh-" + uid);
        App.getPreUtils().put("userId", uid);
        App.getPreUtils().put("cid", u.get("cid").getAsString());
        App.getPreUtils().put("did", u.get("did").getAsString());
        App.getPreUtils().put("eId", u.get("eid").getAsString());
        App.getPreUtils().put("mobile", u.get("mobile").getAsString());
        com.google.gson.JsonObject info = u.deepCopy();
        info.addProperty("fulidou", u.get("wquota").getAsString()); // the beans, as the login reply's UserInfo has them
        App.getPreUtils().put("json_all", info.toString().replace("\"@/", "\"" + server.url() + "/"));
    }

    /**
     * A user's tap: clears ClickLimit's shared 500 ms throttle (it runs on wall time) and ButterKnife's
     * one-tap-per-frame latch (its reset is posted to the main looper, which a test may not reach), then clicks.
     */
    protected static void tap(View view) {
        pause();
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** A user's pause before an action that isn't a tap: ClickLimit's 500 ms throttle has passed. */
    protected static void pause() {
        try {
            java.lang.reflect.Field f = com.sy.shopping.widget.ClickLimit.class.getDeclaredField("listClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row at a position, once the list has it, after laying the list out large enough to hold it. */
    protected static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        return laidOut(rv, pos);
    }

    protected static View laidOut(RecyclerView rv, int pos) {
        boolean wide = rv.getLayoutManager().canScrollHorizontally();
        int w = wide ? 20000 : 1080, h = wide ? 1500 : 20000;
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, h);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The first row showing the text, once the list has one. */
    protected static View rowWith(RecyclerView rv, String text) {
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

    /** A fragment of the class anywhere in the activity, once it is there with its view. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            found.set(search(a.getSupportFragmentManager(), cls));
            return found.get() != null && found.get().getView() != null;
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

    /** The activity of the class once this one has started it (the app's start may have asked for a permission before). */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return follow(from, cls);
    }

    /** Taps the photo trigger, picks "图库选择" and answers the album with the picture. */
    protected static void pickFromAlbum(Activity screen, View trigger, byte[] picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(trigger);
        popup().findViewById(R.id.tv_2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        if (album == null || !Intent.ACTION_PICK.equals(album.intent.getAction())) {
            throw new AssertionError("album not opened: " + (album == null ? null : album.intent));
        }
        Uri chosen = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(chosen, new java.io.ByteArrayInputStream(picture));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));
    }

    /** Every shown text below the view, joined by newlines. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Lays the screen out as a phone shows it, 720×1280. */
    protected static void phone(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** After {@link #phone}: the view shows whole across the screen's width, neither 0 px nor past an edge. */
    protected static void assertWhole(View v) {
        int[] at = new int[2];
        if (v != null) v.getLocationInWindow(at);
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || at[0] < 0 || at[0] + v.getWidth() > 720) {
            throw new AssertionError("not whole on a phone: " + v + (v == null ? "" : " at " + at[0] + " width " + v.getWidth()));
        }
    }
}
