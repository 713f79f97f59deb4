/*
 * Reads the Umeng app key from the application's manifest meta-data and takes the channel from
 * VersionUtils.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.VersionUtils;

public class UMConfigUtils {
    /**
     * @return 获取UM的appkey
     */
    public static String getUMAppKey() {
        // Stays empty when the lookup throws, for example if the application is missing or
        // metaData is null.
        String umeng_app_key = "";
        try {
            Application mApplication = ApplicationContextHolder.getInstance().getApplication();
            ApplicationInfo appInfo = mApplication.getPackageManager()
                    .getApplicationInfo(mApplication.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent, so the result can be null
            // rather than empty.
            umeng_app_key = appInfo.metaData.getString("UMENG_APPKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umeng_app_key;

    }

    /**
     * @return 获取UM的channel
     */
    public static String getUMAppChannel() {
        return VersionUtils.getChannel();
    }
}
