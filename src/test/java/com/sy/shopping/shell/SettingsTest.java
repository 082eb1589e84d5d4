/*
 * Exercises the setup screen as user "1": clearing the cache, the terms and privacy web pages, the
 * about page and logging out. A second test cancels each confirmation instead. A 4096-byte file
 * written to the cache directory before the screen opens makes the shown cache size non-zero, so
 * both its label and its deletion can be checked. The cache is confirmed in a dialog and logout in
 * a popup. logoutPopup taps the logout row, checks the popup's question and returns the popup's
 * view, so the caller picks a side.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.fragment.my.setting.AboutUsActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Settings (clear the cache, terms and privacy pages, about us, log out). */
public class SettingsTest extends ShellTestBase {

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static View logoutPopup(SetUpActivity setUp) {
        tap(setUp.findViewById(R.id.tv_logout));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(popup).contains("确认退出该账户吗？"));
        return popup;
    }

    @Test
    public void setUpClearsTheCacheShowsThePagesAndLogsOut() throws Exception {
        logIn("1");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // The file is written before the screen opens, so the size shown on open is not "0K".
        Files.write(junk.toPath(), new byte[4096]);
        SetUpActivity setUp = open(SetUpActivity.class, null);
        TextView size = setUp.findViewById(R.id.cacheSize);
        assertNotEquals("0K", size.getText().toString());
        tap(setUp.findViewById(R.id.layoutCache));
        // button1 is the dialog's positive button. The main looper is then idled so queued work
        // runs before the file and the label are checked.
        dialogSaying("确定清空缓存？").findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(junk.exists());
        assertEquals("0K", size.getText().toString());

        tap(setUp.findViewById(R.id.ll_yonghu));
        // follow takes the activity that setUp started. Terms and privacy open the same web
        // activity, each with its own title and URL.
        DefaultWebActivity terms = follow(setUp, DefaultWebActivity.class);
        assertEquals("示例应用用户协议", title(terms));
        assertEquals("https://www.shop.example/conceal/malluser.html",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(setUp.findViewById(R.id.ll_yinsi));
        DefaultWebActivity privacy = follow(setUp, DefaultWebActivity.class);
        assertEquals("示例应用用户个人信息及隐私协议保护政策", title(privacy));
        assertEquals("https://www.shop.example/conceal/mallprivate.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(setUp.findViewById(R.id.ll_about_us));
        assertEquals("关于我们", title(follow(setUp, AboutUsActivity.class)));

        logoutPopup(setUp).findViewById(R.id.tv_right).performClick();
        // Confirming logout empties both token1 and userId, starts MainActivity and finishes the
        // setup screen.
        assertEquals("", App.getPreUtils().getString("token1", ""));
        assertEquals("", App.getPreUtils().getString("userId", ""));
        follow(setUp, MainActivity.class);
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void cancellingAConfirmationChangesNothing() throws Exception {
        logIn("1");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.layoutCache));
        // button2 is the negative button, so the cache file must survive.
        dialogSaying("确定清空缓存？").findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(junk.exists());

        // tv_left is the popup's cancel side: the user stays logged in and the screen stays open.
        logoutPopup(setUp).findViewById(R.id.tv_left).performClick();
        assertEquals("1", App.getPreUtils().getString("userId", ""));
        assertFalse(setUp.isFinishing());
    }
}
