/*
 * Finds the name of the running process and tells whether it is the app's main process, whose name
 * equals the package name. It can also tell whether that process is in the foreground. The name
 * lookup first calls ActivityThread.currentActivityThread().getProcessName() by reflection through
 * RefInvoker. If that throws or yields an empty name, it scans ActivityManager's running processes
 * for the current pid.
 */
package com.eltalix.yanxishe.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    public static boolean shouldInit(Context context) {
        String mainProcessName = context.getPackageName();
        String curProcessName = getCurProcessName();
        // An empty name counts as the main process, so initialisation still runs when both lookups
        // fail. For example, package "com.example.app" with process "com.example.app:push" gives
        // false.
        if (TextUtils.isEmpty(curProcessName) || curProcessName.equals(mainProcessName)) {
            return true;
        }
        return false;
    }

    public static String getCurProcessName() {
        String processName = "";
        // Any Throwable, including reflection failures, is printed and swallowed so that the
        // ActivityManager fallback can run.
        try {
            Object activityThreadObject = RefInvoker.getInstance().invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Class[0], new Object[0]);
            processName = (String) RefInvoker.getInstance().invokeMethod("getProcessName", activityThreadObject, new Class[0], new Object[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(processName)) {
            processName = getProcessName();
        }

        return processName;
    }

    /**
     * Returns "" when the service, the process list or a matching pid is missing.
     */
    private static String getProcessName() {
        String processName = "";
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager am = ((ActivityManager) ApplicationContextHolder.instance().get().getSystemService("activity"));
        if (am == null) return processName;
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) return processName;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Only the process named exactly like the package is matched, so secondary processes never
     * count as foreground. A null process list gives false.
     */
    public static boolean isForeground() {
        Context context = ApplicationContextHolder.instance().get();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
