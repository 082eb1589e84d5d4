/*
 * Keeps a static handle to the running application and gives the rest of the app one lazily
 * created preference store, through which user ids, phone number, app version and the saved user
 * profile are read and written. onCreate records the instance and starts push setup. getPreUtils
 * builds its store from that instance, so it must not be called before onCreate has run. The user
 * profile is kept as a single Gson JSON string under "json_all". setUserInfo and
 * setUserInfoJsonObject overwrite that string, and getUserInfo rebuilds an object from it.
 */
package com.sy.shopping;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy.shopping.base.utils.PreferenceUtil;
import com.sy.shopping.push.JpushUtil;
import com.sy.shopping.ui.bean.UserInfo;

public class App extends Application {
    /**
     * Assigned in onCreate and null before it; getPreUtils depends on it.
     */
    private static App mInstance;

    /**
     * Created on first use, on the same preference file name that BaseActivity and BaseFragment
     * use, so all three see the same keys.
     */
    private static PreferenceUtil mPreferenceUtil;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before push setup and before any preference access, since getPreUtils builds
        // the store from this instance.
        mInstance = this;
        JpushUtil.init(this);
    }

    public static App getmInstance() {
        return mInstance;
    }

    public static PreferenceUtil getPreUtils() {
        if (mPreferenceUtil == null) {
            // Private-mode store named "suyingshopping_preference"; later calls return this same
            // object.
            mPreferenceUtil = new PreferenceUtil(mInstance,
                    "suyingshopping_preference", Context.MODE_PRIVATE);
        }
        return mPreferenceUtil;
    }


    public String getUserId_2() {
        // Empty string when no user id has been stored.
        return getPreUtils().getString("userId", "");
    }

    public String getDid() {
        return getPreUtils().getString("did", "");
    }

    public int getAppVersionCode() {
        // Returned as-is when the package lookup below fails.
        int appVersion = 1;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            appVersion = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    //获取版本号名称
    public String getAppVersionName() {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //向本地保存UserInfo数据
    public void setUserInfo(UserInfo entity) {
        Gson gson = new Gson();
        // Gson writes the entity's fields as JSON; a null entity becomes the text "null", which
        // getUserInfo later turns back into an empty UserInfo.
        String jsonObject = gson.toJson(entity);
        Log.d("参数JSON", jsonObject);
        setUserInfoJsonObject(jsonObject);
    }

    public void setUserInfoJsonObject(String jsonObject) {
        // Replaces the whole stored profile; the text must be JSON that Gson can parse into
        // UserInfo, or getUserInfo will throw when it reads it.
        getPreUtils().put("json_all", jsonObject);
    }

    //根据本地保存的json返回UserInfo
    public UserInfo getUserInfo() {
        String mjson = getPreUtils().getString("json_all", "");
        // With the default "" Gson returns null, so the check below gives callers an empty
        // UserInfo rather than null.
        UserInfo infoEntity = new Gson().fromJson(mjson, new TypeToken<UserInfo>() {
        }.getType());
        if (infoEntity == null) {
            infoEntity = new UserInfo();
        }
        return infoEntity;
    }

    public void setPhone(String phone) {
        // Stored under "mobile", which getPhone reads back with "" as the default.
        getPreUtils().put("mobile", phone);
    }

    public String getPhone() {
        return getPreUtils().getString("mobile", "");
    }
}
