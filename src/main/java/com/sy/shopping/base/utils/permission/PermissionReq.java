/*
 * Asks only for the permissions not yet granted and parks the callback in a static map under a
 * fresh request code. onRequestPermissionsResult looks the callback up by that code, removes it
 * and reports granted or denied once.
 */
package com.sy.shopping.base.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionReq.with(activity).permissions(...).result(...).request(): grants already held answer
 * at once, otherwise the system is asked and the activity forwards its
 * onRequestPermissionsResult here.
 */
public class PermissionReq {
    /**
     * Shared by all requests and activities; an entry stays until its answer arrives through
     * onRequestPermissionsResult.
     */
    private static final SparseArray<PermissionResult> sResults = new SparseArray<>();
    private static int sRequestCode = 0x4000;

    private final Activity mActivity;
    private String[] mPermissions = new String[0];
    private PermissionResult mResult;

    private PermissionReq(Activity activity) {
        mActivity = activity;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public PermissionReq permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionReq result(PermissionResult result) {
        mResult = result;
        return this;
    }

    public void request() {
        // Only missing permissions are sent, so grantResults later covers just these.
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mResult != null) {
                mResult.onGranted();
            }
            return;
        }
        int requestCode = nextRequestCode();
        // Stored before asking so the answer can find it. A null mResult is stored too, and its
        // answer is then ignored.
        sResults.put(requestCode, mResult);
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult result = sResults.get(requestCode);
        // Codes not issued here, or already answered, are ignored.
        if (result == null) {
            return;
        }
        sResults.remove(requestCode);
        // An empty grantResults, as when the dialog is interrupted, counts as denied, and one
        // denial among several also denies.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }

    private static synchronized int nextRequestCode() {
        // Request codes must fit in 16 bits for FragmentActivity.
        sRequestCode = sRequestCode >= 0x7fff ? 0x4000 : sRequestCode + 1;
        return sRequestCode;
    }
}
