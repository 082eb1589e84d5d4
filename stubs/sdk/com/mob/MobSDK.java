// Stand-in for MobSDK (a remote sign-in/share service): records the user's privacy policy grant,
// which ShareSDK needs before it hands out a platform.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** Stand-in only: the last grant submitted. */
    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
