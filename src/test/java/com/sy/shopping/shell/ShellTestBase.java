package com.sy.shopping.shell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Dialogs, photo picking and the stand-in's users put back after each test (the stand-in outlives a test class). */
abstract class ShellTestBase extends ShopTestBase {
    private JsonArray users;

    @Before
    public void keepUsers() {
        synchronized (server.store) {
            users = server.store.list("users").deepCopy();
        }
    }

    @After
    public void restoreUsers() {
        synchronized (server.store) {
            server.store.db.add("users", users);
        }
    }

    /** Waits for a shown dialog with this message. */
    static Dialog dialogSaying(String message) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                if (d.isShowing() && m != null && message.contentEquals(m.getText())) {
                    found.set(d);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static boolean anyDialogSays(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null && message.contentEquals(m.getText())) {
                return true;
            }
        }
        return false;
    }

    /** A PNG of the given size; noisy pictures don't compress, so they come out large. */
    static byte[] png(int size, boolean noisy) throws Exception {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Random rnd = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, noisy ? rnd.nextInt(0xffffff) : 0x3366cc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Taps the photo trigger, picks "图库选择" and answers the album with the picture. */
    static void pickFromAlbum(Activity screen, View trigger, byte[] picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(trigger);
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choices.findViewById(R.id.tv_2).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        if (album == null || !Intent.ACTION_PICK.equals(album.intent.getAction())) {
            throw new AssertionError("album not opened: " + (album == null ? null : album.intent));
        }
        Uri chosen = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(chosen, new ByteArrayInputStream(picture));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(chosen));
    }

    /** The stand-in's stored upload behind a URL it returned. */
    static byte[] uploaded(String url) {
        return server.store.uploads.get(url.substring(server.url().length() + 1));
    }
}
