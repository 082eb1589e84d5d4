/*
 * Wraps the JPush SDK for the app. init starts the SDK and calls setStyle with the stored sound
 * and vibration preferences. setStyle can be called again later to replace the notification style.
 * setAlias registers an alias and, when a tag is given, a tag set. clear sends
 * TagAliasOperatorHelper a request to clear the alias.
 */
package com.sy.shopping.push;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.sy.shopping.App;
import com.sy.shopping.R;

import java.util.HashSet;
import java.util.Set;

public class JpushUtil {

    //初始化
    public static void init(Context context) {
        //true输出JPush用户调试信息
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        // Both preferences default to true, so with nothing stored yet, notifications play sound
        // and vibrate.
        boolean isSound = App.getPreUtils().getBoolean("im_sound", true);
        boolean isVirbrat = App.getPreUtils().getBoolean("im_virbration", true);
        setStyle(context, isSound, isVirbrat);
    }

    //推送样式
    public static void setStyle(Context context, boolean setSound, boolean setVibrat) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);

        builder.statusBarDrawable = R.mipmap.logo;

        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失、呼吸灯

        //设置手动设置
        if (setSound && setVibrat) {
            // Lights are on in every branch, and the four branches cover all sound and vibration
            // combinations. For example, sound on with vibration off gives SOUND | LIGHTS.
            builder.notificationDefaults = Notification.DEFAULT_SOUND |
                    Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        } else if (setSound && !setVibrat) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND |
                    Notification.DEFAULT_LIGHTS;
        } else if (!setSound && setVibrat) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE |
                    Notification.DEFAULT_LIGHTS;
        } else if (!setSound && !setVibrat) {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        // Registers the builder under id 1, so each call to setStyle replaces the earlier style.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    //设置别名的情况
    public static void setAlias(Context context, String alias) {
        // With an empty tag, only the alias is set and no tags are sent.
        setAlias(context, alias, "");
    }

    public static void setAlias(Context context, String alias, String tag) { //联合情况
        //极光推送设置别名
         JPushInterface.setAlias(context, alias, null);

        //针对多组别, 支持按组推送 , 设置标签（推送时需要服务器端选择按照什么“标签”进行推送），一组用户对应多个标签
        if (!TextUtils.isEmpty(tag)) {
            Set<String> tags = new HashSet<String>();
            if (tag != null && !"".equals(tag)) {
                String did = App.getmInstance().getDid();
                // The tag text itself is never stored; the set holds the app instance's did value
                // instead.
                tags.add(did);
            }
            JPushInterface.setTags(context, tags, null);
        }
    }

    //清空别名
    public static void clear(Context context) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3; //清空数据

        // Increments the shared static sequence before use, so this request gets its own number to
        // pass to handleAction.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = null;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }


}
