/*
 * Lets the activity get a picture as a local file, either from the camera or from the album. Each
 * start method first checks the permission and, if it is missing, asks for it, and
 * onRequestPermissionsResult later resumes the same path. The camera writes straight into outFile.
 * An album pick is copied into such a file, and attachToActivityForResult then hands the file to
 * the listener.
 */
package com.sy.shopping.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sy.shopping.utils.act.MNUpdateApkFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera or picks one from the album for the activity, asking for the
 * permission first, and hands over a local file. The activity forwards onActivityResult for
 * codes 101 (camera) and 102 (album) to attachToActivityForResult, and its permission results to
 * onRequestPermissionsResult.
 */
public class TakePictureManager {
    /**
     * Request codes 101 and 102 come back to the activity's onActivityResult, and 201 and 202 to
     * its onRequestPermissionsResult. The activity has to pass them on to this manager.
     */
    private static final int CODE_CAMERA = 101;
    private static final int CODE_ALBUM = 102;
    private static final int PERMISSION_CAMERA = 201;
    private static final int PERMISSION_ALBUM = 202;
    /**
     * errorCode of failed when a needed permission is refused.
     */
    private static final int ERROR_PERMISSION = 1;

    private final Activity activity;
    private takePictureCallBackListener listener;
    /**
     * The file of the current pick. openCamera sets it before the camera starts, the album copy
     * sets it too, and the result handler reads it.
     */
    private File outFile;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    public void startTakeWayByCarema() {
        if (granted(Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    public void startTakeWayByAlbum() {
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openAlbum();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ALBUM);
        }
    }

    /**
     * Ignores codes it did not issue. Every permission not granted goes into denied, and only a
     * full grant opens the camera or the album.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA && requestCode != PERMISSION_ALBUM) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults, as when the request is interrupted, counts as a refusal and
        // reports failed with an empty list.
        if (grantResults.length > 0 && denied.isEmpty()) {
            if (requestCode == PERMISSION_CAMERA) {
                openCamera();
            } else {
                openAlbum();
            }
        } else if (listener != null) {
            listener.failed(ERROR_PERMISSION, denied);
        }
    }

    /**
     * A cancelled camera or album gives no callback.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A null listener returns before the album copy, so nothing is written.
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        try {
            // An album picture arrives as a content Uri and is copied into a cache file, so the
            // listener gets a plain File. For any other code, the camera's included, outFile
            // already holds whatever the camera app wrote.
            if (requestCode == CODE_ALBUM) {
                if (data == null || data.getData() == null) {
                    return;
                }
                outFile = newImageFile();
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(outFile)) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            // An empty file means nothing was written, so no success is reported.
            if (outFile != null && outFile.length() > 0) {
                listener.successful(false, outFile, Uri.fromFile(outFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The camera writes into a file of the app's cache, shared through the app's FileProvider.
     */
    private void openCamera() {
        outFile = newImageFile();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MNUpdateApkFileProvider.getUriForFile(activity, activity.getPackageName() + ".updateFileProvider", outFile);
        } else {
            uri = Uri.fromFile(outFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CODE_ALBUM);
    }

    /**
     * The name carries the current time in milliseconds, so picks made at different moments get
     * separate files.
     */
    private File newImageFile() {
        File dir = new File(activity.getCacheDir(), "pictures");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public interface takePictureCallBackListener {
        /**
         * isTailor tells whether the picture was cropped; filePath is the file's own Uri.
         */
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
