/*
 * Drives the app update flow against versions published in the server store. It covers the offer
 * at start-up and from the setup screen's version row, the download, the install request, a failed
 * download and a forced update. publishVersion11 adds a record with code 11 and name 1.1.0 and
 * keeps it in newer, so withdrawVersion can remove it after the test; JUnit makes a new instance
 * per test, so newer starts null each time. startedForResult drains the activity's queue of
 * activities started for a result until it finds the wanted action, and discards the requests it
 * passes. Installing goes through a settings screen result before the ACTION_VIEW install intent
 * appears.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.base.config.Constant;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Update the app (start-up check and the SetUp version row, download, install). */
public class UpdateTest extends ShellTestBase {
    /**
     * The exact message of the update offer, matched by dialogSaying and anyDialogSays.
     */
    private static final String OFFER = "发现新版本，立即更新?";
    private JsonObject newer;

    private void publishVersion11() {
        publishVersion11("@/apk/shop-1.1.0.apk", 0);
    }

    private void publishVersion11(String url, int force) {
        synchronized (server.store) {
            // is_force 1 makes the offer impossible to skip, as the last test checks; 0 leaves the
            // skip button.
            newer = Store.o("type", "1", "code", 11, "name", "1.1.0", "url", url, "is_force", force);
            server.store.list("versions").add(newer);
        }
    }

    @After
    public void withdrawVersion() {
        synchronized (server.store) {
            server.store.list("versions").remove(newer);
        }
    }

    /** The next activity started for a result with that action (the start-up permission request comes first). */
    private static Intent startedForResult(Activity activity, String action) {
        // Idling the looper first lets posted start requests reach the shadow's queue before it is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call pops one request, so the skipped requests are gone for any later call.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(i.intent.getAction())) {
                return i.intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    @Test
    public void newerVersionAtStartIsDownloadedAndInstalledOnceInstallsAreAllowed() throws Exception {
        publishVersion11();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, null);
        dialogSaying(OFFER).findViewById(android.R.id.button1).performClick();
        // The download finishes; installing unknown apps is not yet allowed.
        dialogSaying("必须授权才能安装APK，请设置允许安装").findViewById(android.R.id.button1).performClick();
        // The app sends the user to the unknown-sources settings for a result. The test then
        // allows installs and returns RESULT_OK, which leads on to the install intent.
        Intent settings = startedForResult(main, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        // The install intent may be started after the result has been handled, so the queue is
        // awaited before draining it again.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent install = startedForResult(main, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's updateFileProvider authority, and its path ends
        // in the download folder's file name.
        assertEquals("com.sy.shopping.updateFileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/download/shop-1.1.0.apk"));
        // The installer gets the file the stand-in served for version 1.1.0.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(Constant.COMMON_CACHE_PATH, "download/shop-1.1.0.apk")))) {
            // The served file is a zip whose first entry, version.txt, holds the requested path
            // without the @/ prefix, which ties the downloaded file to this version's URL.
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("apk/shop-1.1.0.apk", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void upToDateAppOffersNothingUntilANewerVersionIsOut() {
        // With nothing newer published, both the start-up check and the version row report that
        // the app is up to date: a toast, a hidden badge and no offer.
        logIn("1");
        open(MainActivity.class, null);
        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.ll_versionName));
        waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
        assertEquals(View.GONE, setUp.findViewById(R.id.tipNewVersion).getVisibility());
        // anyDialogSays also sees closed dialogs, so even an offer shown briefly at start-up would
        // fail this.
        assertFalse("start-up check offered an update", anyDialogSays(OFFER));

        publishVersion11();
        // A new setup screen runs the check again and shows the new-version badge once 1.1.0 is
        // published.
        SetUpActivity again = open(SetUpActivity.class, null);
        waitFor(() -> again.findViewById(R.id.tipNewVersion).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.ll_versionName));
        assertTrue(dialogSaying(OFFER).isShowing());
    }

    /** A download that fails closes its dialog with a message, also after the screen was left and shown again. */
    @Test
    public void aFailedDownloadClosesItsDialogWithAMessage() {
        // The server has no file at this path, so the download fails.
        publishVersion11("@/missing/shop-1.1.0.apk", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("1");
        // The screen is built through a controller instead of open so that it can be paused and
        // resumed while the download runs.
        ActivityController<SetUpActivity> setUp = Robolectric.buildActivity(SetUpActivity.class).setup().visible();
        tap(setUp.get().findViewById(R.id.ll_versionName));
        dialogSaying(OFFER).findViewById(android.R.id.button1).performClick();
        // Leaving the screen and coming back must not stop the failure from closing the progress
        // dialog.
        setUp.pause().resume();
        waitFor(() -> ShadowToast.showedToast("下载失败"));
        // No ProgressDialog shown during the test may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
    }

    /** Progress that rounds to 100% before the file is complete does not install it. */
    @Test
    public void progressJustShortOfTheEndDoesNotInstall() {
        logIn("1");
        SetUpActivity setUp = open(SetUpActivity.class, null);
        // Called directly with no download running. 0.996 is below 1, so the install step and its
        // unknown-sources prompt must not start.
        setUp.onDownloadProgress(0.996f);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(anyDialogSays("必须授权才能安装APK，请设置允许安装"));
    }

    @Test
    public void forcedUpdateAtStartCannotBeSkipped() {
        publishVersion11("@/apk/shop-1.1.0.apk", 1);
        open(MainActivity.class, null);
        Dialog offer = dialogSaying(OFFER);
        // A forced offer hides the negative button and can't be cancelled.
        assertEquals(View.GONE, offer.findViewById(android.R.id.button2).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
    }
}
