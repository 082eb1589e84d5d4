// Stand-in for ShareSDK: hands out the one platform here (WeChat friends), and only once the
// privacy policy grant was submitted to MobSDK; null before, as the SDK gives.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

public class ShareSDK {
    private static Wechat wechat;

    public static synchronized Platform getPlatform(String name) {
        if (!MobSDK.isPolicyGranted() || !Wechat.NAME.equals(name)) {
            return null;
        }
        if (wechat == null) {
            wechat = new Wechat();
        }
        return wechat;
    }
}
