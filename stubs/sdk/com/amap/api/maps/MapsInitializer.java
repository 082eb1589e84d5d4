// Stand-in for AMap's MapsInitializer: records the privacy notice and consent in the app's own
// preferences, as the SDK keeps them across launches; the location and search stand-ins check them.
package com.amap.api.maps;

import android.content.Context;
import android.content.SharedPreferences;

public final class MapsInitializer {
    private static final String PREFS = "amap_privacy";

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        prefs(context).edit().putBoolean("show", isContains && isShow).apply();
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        prefs(context).edit().putBoolean("agree", isAgree).apply();
    }

    /** Stand-in only: true once the notice was shown and consent given, as the SDK requires. */
    public static boolean isPrivacyAgreed(Context context) {
        SharedPreferences p = prefs(context);
        return p.getBoolean("show", false) && p.getBoolean("agree", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
