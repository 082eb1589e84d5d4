/*
 * Drives the splash screen's privacy popup and what follows from either answer. privacyPopup waits
 * until the application has shown a popup window and returns the latest one. Each test then clicks
 * tv_yes or tv_no, or cycles the splash's lifecycle. It checks the stored privacy flag and the
 * activity the splash starts next, using ShopTestBase's open, follow, waitFor and texts.
 */
package com.sy.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.sy.shopping.ui.LoadingActivity;
import com.sy.shopping.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Start the app. */
public class AppShellTest extends ShopTestBase {

    private PopupWindow privacyPopup(LoadingActivity splash) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void agreeingToPrivacyStoresItAndOpensTheFiveTabs() {
        LoadingActivity splash = open(LoadingActivity.class, null);
        PopupWindow popup = privacyPopup(splash);
        popup.getContentView().findViewById(R.id.tv_yes).performClick();
        assertTrue(App.getPreUtils().getBoolean("privacy", false));
        MainActivity main = follow(splash, MainActivity.class);
        // Waiting for that text inside the fragment container makes sure the first tab has loaded
        // before the tab labels are read.
        waitFor(() -> texts(main.findViewById(R.id.fragment)).contains("搜索"));
        String tabs = texts(main.getWindow().getDecorView());
        for (String tab : new String[]{"首页", "分类", "消息", "购物车", "我的"}) {
            assertTrue(tab, tabs.contains(tab));
        }
        // Tabs 3-5 ask for login.
        main.findViewById(R.id.tab4).findViewById(R.id.lin_menu).performClick();
        // The login screen is started because no user is logged in: ShopTestBase clears the
        // preference helper around each test.
        assertEquals("com.sy.shopping.ui.activity.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the splash while the popup shows and coming back keeps that one popup. */
    @Test
    public void returningToTheSplashKeepsOnePrivacyPopup() throws InterruptedException {
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup().visible();
        PopupWindow first = privacyPopup(splash.get());
        // Runs a full pause, stop, restart, start and resume on the same instance, so code the
        // splash runs on start or resume runs a second time.
        splash.pause().stop().restart().start().resume();
        // 1.3 s of wall time, then idle(), lets anything the splash scheduled on its return run
        // before the check.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        // Checked by identity, not just non-null: a second popup would become the latest one and
        // fail here.
        assertSame(first, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(first.isShowing());
    }

    @Test
    public void decliningStoresNothing() {
        LoadingActivity splash = open(LoadingActivity.class, null);
        privacyPopup(splash).getContentView().findViewById(R.id.tv_no).performClick();
        assertFalse(App.getPreUtils().getBoolean("privacy", false));
        // Declining still leads on to MainActivity; follow() throws if the splash started anything
        // else or nothing.
        follow(splash, MainActivity.class);
    }
}
