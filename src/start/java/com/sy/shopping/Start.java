/*
 * Runs the app once from a plain main method against a local ShopServer and records what it shows.
 * main starts the server on port 0, so any free port is used, puts its URL into the shop.host
 * system property and runs Boot through JUnitCore. Boot finds the launcher activity, agrees to the
 * popup if one shows, and opens the activity the splash started. Between steps, settle() pumps the
 * main looper so replies and timers land before anything is read. show() prints each screen's
 * shown texts and writes a 720×1280 PNG.
 */
package com.sy.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;



import com.sy.shopping.stub.ShopServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: brings the backend stand-in up on 127.0.0.1, points the app at it through shop.host,
 * boots the app in Robolectric at the launcher activity the manifest declares, goes past the splash
 * (the privacy popup, agreed), prints each screen with its visible texts and saves screenshots.
 * It is no test: it runs through JUnitCore only because Robolectric boots through a JUnit runner.
 */
public class Start {
    public static void main(String[] args) {
        ShopServer server = ShopServer.start(0);
        // Set before Boot runs, so the property is already in place when Robolectric creates the
        // application.
        System.setProperty("shop.host", server.url());
        // Runs the single boot() test; an exception or failed assertion in it is collected into
        // the Result instead of being thrown here.
        Result result = new JUnitCore().run(Boot.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        // Exits with 1 when boot() failed and 0 otherwise, after every failure trace has been
        // printed and the server stopped.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The runner supplies the simulated Android runtime; NATIVE graphics mode makes root.draw()
     * render real pixels into the screenshots.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Boot {
        @Test
        public void boot() throws Exception {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // A MAIN/LAUNCHER intent limited to the app's package resolves to the activity the
            // manifest marks as launcher, so no class name is written here.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            // The explicit component makes the intent given to buildActivity name the same class
            // as cls.
            main.setClassName(app, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            // setup() takes the activity through create, start and resume, and visible() attaches
            // its window; settle then gives the splash 1.6 s of wall time with the looper pumped.
            Activity splash = Robolectric.buildActivity(cls, main).setup().visible().get();
            settle(1600);
            // Looked up on the whole application, so it is whichever popup was shown last; when
            // none was shown it is null and show() draws the screen alone.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            show(splash, popup, "target/start-1-splash.png");
            if (popup != null && popup.isShowing()) {
                popup.getContentView().findViewById(R.id.tv_yes).performClick();
            }
            // Robolectric only records the start; it is replayed with the same intent, so the next
            // screen gets whatever extras the splash put in it.
            Intent next = shadowOf(splash).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity home = Robolectric.buildActivity(nextCls, next).setup().visible().get();
            // A longer wait, so the home screen's requests to the server can answer before its
            // texts are read.
            settle(3000);
            show(home, null, "target/start-2-main.png");
        }

        /** Lets the app's timers and background replies reach the main thread. */
        private static void settle(long millis) throws InterruptedException {
            // Wall-clock loop: idle() runs everything due on the paused main looper, and the 50 ms
            // sleep lets background threads post their replies before the next pass.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One last idle() runs whatever was posted during the final sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void show(Activity activity, PopupWindow popup, String png) throws Exception {
            System.out.println("== Screen: " + activity.getClass().getName());
            // The decor view holds the whole window, so texts from the title bar and the content
            // both print.
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            if (popup != null && popup.isShowing()) {
                System.out.println("== Popup over it:");
                printTexts(popup.getContentView());
            }
            int w = 720, h = 1280;
            // Measured and laid out at exactly 720×1280 before drawing, so the PNG always has that
            // size whatever size the window had.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // The popup's views are not part of the decor view, so they are drawn by hand: a
            // half-transparent black veil over the screen, then the content at full width, as tall
            // as it needs up to h, centred vertically; content 400 px tall is shifted down (1280 −
            // 400) / 2 = 440 px.
            if (popup != null && popup.isShowing()) {
                canvas.drawColor(0x80000000);
                View content = popup.getContentView();
                content.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                content.layout(0, 0, w, content.getMeasuredHeight());
                canvas.translate(0, (h - content.getMeasuredHeight()) / 2f);
                content.draw(canvas);
            }
            // A relative path, resolved against the working directory, so the target folder has to
            // exist there.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screenshot: " + png);
        }

        private static void printTexts(View view) {
            // isShown() is false for every view under a hidden parent, so returning here skips
            // whole hidden branches; empty texts are left out so only visible words print.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
