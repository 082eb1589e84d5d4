/*
 * Checks for the permission to install packages from this app and asks for it, reporting the
 * outcome through InstallPermissionCallBack. Below Android 8 it counts as granted without any
 * check. openInstallPermissionSetting opens the system settings page and checks again when the
 * user returns, through ActResultRequest.
 */
package com.sy.shopping.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.sy.shopping.utils.act.ActResultRequest;

/**
 * The "install unknown apps" permission (Android 8 and up) needed to install a downloaded update.
 */
public class InstallUtils {
    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    /**
     * canRequestPackageInstalls exists only from Android 8 on, so the version test has to
     * short-circuit before it runs.
     */
    private static boolean hasInstallPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls();
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (hasInstallPermission(activity)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /**
     * Opens the system page for this app's install permission and reports the grant on return.
     */
    public static void openInstallPermissionSetting(FragmentActivity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        // The result code is ignored. The grant is read again from the package manager, which
        // shows whether the user switched it on.
        new ActResultRequest(activity).startForResult(intent, (resultCode, data) -> {
            if (hasInstallPermission(activity)) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
        });
    }
}
