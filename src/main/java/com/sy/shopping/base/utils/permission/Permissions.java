package com.sy.shopping.base.utils.permission;

import android.Manifest;

/**
 * Permission groups requested through PermissionReq.
 */
public class Permissions {
    /**
     * Login and the device record send the device id (SystemUtil.getIMEI).
     */
    public static final String[] PERMISSION_LOGIN = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
