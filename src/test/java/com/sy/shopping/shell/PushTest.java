/*
 * Checks the push setup: the notification style registered when the app starts, the alias and tags
 * set at login, and the alias cleared at logout. JPushInterface keeps this state in static private
 * fields. jpush reads those fields by reflection, and style narrows the builders map to builder id
 * 1. The first test also checks that the push service runs in the ":pushcore" process. It then
 * gives user "2" a department id and expects that id as the only tag after login. The second test
 * restarts the app with the sound and vibration preferences switched off and on and watches the
 * style's default flags follow them.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.push.PushMessageService;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push notifications (JPush stand-in: style at start, alias and tags at login, cleared at logout). */
public class PushTest extends ShellTestBase {

    /** What the JPush stand-in holds (it keeps its state in private fields). */
    private static Object jpush(String field) throws Exception {
        // getDeclaredField also finds private fields, and get(null) works only because these
        // fields are static.
        java.lang.reflect.Field f = JPushInterface.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static BasicPushNotificationBuilder style() throws Exception {
        // The cast is unchecked, so a map holding another value type fails only when a builder
        // field is read.
        return ((Map<?, BasicPushNotificationBuilder>) jpush("builders")).get(1);
    }

    @Test
    public void startSetsTheStyleLoginSetsAliasAndTagsLogoutClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Passing 0 as the flags asks for no extra metadata; only processName is checked.
        ServiceInfo service = app.getPackageManager().getServiceInfo(new ComponentName(app, PushMessageService.class), 0);
        assertEquals("com.sy.shopping:pushcore", service.processName);
        // The app started with sound and vibration on (the defaults).
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, style().notificationDefaults);
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS, style().notificationFlags);
        assertEquals(R.mipmap.logo, style().statusBarDrawable);

        synchronized (server.store) {
            // The department id "did" is what comes back as the push tag, so after login the tags
            // must equal the one-element set {"7"}.
            server.store.user("2").addProperty("did", "7"); // a user of a company department
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.check_a)).setChecked(true);
        tap(login.findViewById(R.id.tv_login));
        // The userId preference is written when login completes, so waiting for it puts the alias
        // and tag checks after the login reply.
        waitFor(() -> "2".equals(App.getPreUtils().getString("userId", "")));
        assertEquals("2", jpush("alias"));
        assertEquals(Set.of("7"), jpush("tags"));

        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.tv_logout));
        // tv_right confirms the logout popup, after which the alias must be the empty string.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_right).performClick();
        assertEquals("", jpush("alias"));
    }

    @Test
    public void styleFollowsTheSoundAndVibrationSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getPreUtils().put("im_sound", false);
        // Calling onCreate by hand acts as a restart, and each call builds builder 1 again from
        // the im_sound and im_virbration preferences.
        app.onCreate(); // the next start reads the stored settings
        // Lights stay on in all three cases. With sound off, vibrate and lights remain; with both
        // off, only lights remain; with sound back on, sound and lights remain.
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, style().notificationDefaults);
        App.getPreUtils().put("im_virbration", false);
        app.onCreate();
        assertEquals(Notification.DEFAULT_LIGHTS, style().notificationDefaults);
        App.getPreUtils().put("im_sound", true);
        app.onCreate();
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, style().notificationDefaults);
    }
}
