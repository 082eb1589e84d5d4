package com.sy.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.shopping.stub.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the backend stand-in once, points the app at it, and drives screens as a user would. */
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
        try {
            java.lang.reflect.Field f = com.sy.shopping.widget.ClickLimit.class.getDeclaredField("listClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
            f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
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
}
