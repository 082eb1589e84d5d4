/*
 * Callback with one method for the granted outcome, one for denied.
 */
package com.sy.shopping.base.utils.permission;

public interface PermissionResult {
    void onGranted();

    void onDenied();
}
