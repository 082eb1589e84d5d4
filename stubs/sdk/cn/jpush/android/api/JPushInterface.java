// Stand-in for JPush's JPushInterface (a push server): keeps the alias, tags and settings in
// memory, answers the calls made, and never raises a push by itself.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    /**
     * Unlike JPush, which reports the result later from its server, this stub calls the callback
     * at once with code 0.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, alias, new LinkedHashSet<>(tags));
        }
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags.clear();
        tags.addAll(newTags);
        if (callback != null) {
            callback.gotResult(0, alias, new LinkedHashSet<>(tags));
        }
    }
}
