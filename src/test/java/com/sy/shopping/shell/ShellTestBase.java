/*
 * Helpers for the shell tests on top of ShopTestBase: finding dialogs by their message, making
 * test pictures and reading uploads back from the server store. dialogSaying polls until a showing
 * dialog carries the text. anyDialogSays checks once and also counts dialogs that have already
 * closed. png builds images that are the same on every run, and uploaded maps a URL the server
 * returned back to the stored bytes.
 */
package com.sy.shopping.shell;

import android.app.Dialog;
import android.widget.TextView;

import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowDialog;

/** Dialogs, pictures and uploads. */
abstract class ShellTestBase extends ShopTestBase {
    /** Waits for a shown dialog with this message. */
    static Dialog dialogSaying(String message) {
        // A lambda can't assign a local variable, so the match is passed out through an
        // AtomicReference. When several dialogs match, the last one in the shown list is kept.
        AtomicReference<Dialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                // The isShowing check skips dismissed dialogs, so an earlier dialog with the same
                // message is not returned.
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
            // There is no isShowing check here, so a dialog that appeared and then closed still
            // counts. The tests use this to prove that a message never came up at all.
            if (m != null && message.contentEquals(m.getText())) {
                return true;
            }
        }
        return false;
    }

    /** A PNG of the given size; noisy pictures don't compress, so they come out large. */
    static byte[] png(int size, boolean noisy) throws Exception {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Seeding the generator with the size gives the same noisy picture on every run, so the
        // size threshold checks stay stable.
        Random rnd = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // nextInt(0xffffff) draws colours from 0 to 0xfffffe. The flat case uses one
                // colour everywhere, so PNG compresses it well.
                img.setRGB(x, y, noisy ? rnd.nextInt(0xffffff) : 0x3366cc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The stand-in's stored upload behind a URL it returned. */
    static byte[] uploaded(String url) {
        // Strips the server URL and the slash after it, so "<server url>/files/a" becomes the key
        // "files/a".
        return server.store.uploads.get(url.substring(server.url().length() + 1));
    }
}
