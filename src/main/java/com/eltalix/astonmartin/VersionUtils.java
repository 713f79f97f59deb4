package com.eltalix.astonmartin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The installed app's version, and the channel it was distributed through (manifest meta-data
 * UMENG_CHANNEL).
 */
public class VersionUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getChannel() {
        Context context = ApplicationContextHolder.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            Object channel = metaData != null ? metaData.get("UMENG_CHANNEL") : null;
            return channel != null ? channel.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
