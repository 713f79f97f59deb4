/*
 * Hooks crash handling into a singleton dispatcher. registerCrashListener installs a callback
 * that, for crash types 1 to 3, counts crashes that happen before the main page has started. The
 * same callback returns extra details: the top activity class and a WebView crash message fetched
 * by reflection. reportThrowable forwards non-null throwables to the same dispatcher. The crash
 * counter lives in preferences, so it persists across launches.
 */
package com.eltalix.debug.klog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import callback.AnimationCallback;
import crash.DownloadDispatcher;
import app.common.AppContextHolder;
import app.common.FieldReflectUtils;
import app.common.PreferenceUtils;

public class CrashHandler {

    public static void warmUp(Context context, int second) {
    }

    private static void handleCrashLoop(Application application) {
        //主页面未启动时记录crashNum，出现异常次数大于2立即清除应用数据
        if (!PreferenceUtils.getBoolean2("main_page_is_started")) {
            int times = PreferenceUtils.getInt2("application_crash_num") + 1;
            // Example: a stored count of 2 gives times 3, which exceeds 2, so the counter is reset
            // to 0 and all app data is cleared. Stored counts of 0 and 1 are simply saved as 1 and
            // 2.
            if (times > 2) {
                PreferenceUtils.putIntWithContext(application, "application_crash_num", 0);
                ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            } else {
                PreferenceUtils.putIntWithContext(application, "application_crash_num", times);
            }
        }
    }

    /**
     * 收集崩溃信息
     */
    private static LinkedHashMap<String, String> collectCrashInfo() {
        // LinkedHashMap keeps insertion order, so the activity entry precedes the WebView entry.
        LinkedHashMap<String, String> info = new LinkedHashMap<>();
        String className;
        try {
            ActivityManager am = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the current task. An empty list or any other
            // failure lands in the catch and records null as the activity name.
            className = am.getRunningTasks(1).get(0).topActivity.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
            className = null;
        }
        info.put("crash_activity", className);
        // The class and method are looked up by name at runtime and the result is cast to String,
        // so the helper's return value must be a String or null.
        info.put("x5crashInfo", (String) FieldReflectUtils.getInstance()
                .invokeStaticMethod("com.tencent.smtt.sdk.WebView",
                        "getCrashExtraMessage",
                        new Class[]{Context.class},
                        new Object[]{AppContextHolder.getInstance().getContext()}));
        return info;
    }

    private static Map buildCrashInfo(Application application, AnimationCallback callback) {
        int type = callback.getCrashType();
        // Only types 1, 2 and 3 update the crash counter and produce details; any other type
        // returns null and leaves the counter untouched.
        switch (type) {
            case 1:
            case 2:
            case 3:
                handleCrashLoop(application);
                return collectCrashInfo();
            default:
                return null;
        }
    }


    public static void reportThrowable(Throwable throwable) {
        // A null throwable is dropped without any report.
        if (throwable != null) {
            DownloadDispatcher.getInstance().reportException(throwable);
        }
    }

    public static void registerCrashListener(Application application) {
        // The lambda captures the application, so that handleCrashLoop can write preferences and
        // clear data whenever the dispatcher later invokes the callback.
        DownloadDispatcher.getInstance().setCrashCallback(callback -> buildCrashInfo(application, callback));
    }

}
