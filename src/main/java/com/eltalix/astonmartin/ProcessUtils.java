/*
 * Answers process questions for the running app: its current process name, whether the process
 * named after the package is in the foreground, and whether this is the main process. The name is
 * looked up first by calling ActivityThread.currentActivityThread().getProcessName() through
 * reflection. If that gives nothing, the code scans ActivityManager's running processes for this
 * pid. shouldInit compares that name with the package name.
 */
package com.eltalix.astonmartin;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.common.AppContextHolder;
import app.common.ReflectUtils2;

public class ProcessUtils {
    /**
     * 当前进程名
     */
    public static String getCurProcessName() {
        String processName = "";
        // 1) 通过反射 ActivityThread 获取
        try {
            // Any reflection failure, including a missing method, is caught and leaves processName
            // empty, so the ActivityManager path runs.
            Object currentActivityThread = ReflectUtils2.getInstance().invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Class[0], new Object[0]);
            processName = (String)ReflectUtils2.getInstance().invokeMethod("getProcessName",currentActivityThread, new Class[0], new Object[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 2) 通过 ActivityManager 获取
        if (TextUtils.isEmpty(processName))
            processName = getProcessName();

        return processName;
    }
    /**
     * 当前进程的进程名
     */
    private static String getProcessName() {
        ActivityManager am =
                (ActivityManager)
                        AppContextHolder.getInstance().getContext()
                                .getSystemService(Context.ACTIVITY_SERVICE);
        // Each failure point returns "" rather than null, and shouldInit counts "" as the main
        // process.
        if (am == null) return "";
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) return "";
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // The entry with the same pid as this process supplies the name.
            if (info.pid == myPid) {
                return info.processName;
            }
        }
        return "";
    }
    /**
     * 是否前台
     */
    public static boolean isForeground() {
        Context mContext = AppContextHolder.getInstance().getContext();
        ActivityManager am =
                (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList == null) return false;
        String pkgName = mContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
            // Only the process whose name equals the package name counts, so a foreground
            // secondary process such as "pkg:remote" gives false.
            if (TextUtils.equals(appProcess.processName, pkgName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否是主进程
     *
     * @param context Context
     * @return 当前进程是否是主进程（进程名为空时也视为主进程）
     */
    public static boolean shouldInit(Context context) {
        String mainProcessName = context.getPackageName();
        String processName = getCurProcessName();
        // An unknown name counts as main: "" gives true, while "pkg:push" against "pkg" gives
        // false.
        return TextUtils.isEmpty(processName) || processName.equals(mainProcessName);
    }
}
