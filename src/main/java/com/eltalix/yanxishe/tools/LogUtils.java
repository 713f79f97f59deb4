package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.widget.Toast;

import com.eltalix.debug.klog.KLog;

/**
 * The older generation's logging calls, on {@link KLog}: {@code myLog} logs its values, {@code myToast}
 * shows one as a short toast.
 */
public class LogUtils {

    public static void myLog(Object... values) {
        KLog.logDebugFormat("LogUtils", values);
    }

    public static void debug(String msg) {
        KLog.logDebug(msg);
    }

    public static void info(String msg) {
        KLog.logInfoFormat("LogUtils", msg);
    }

    public static void error(String msg) {
        KLog.logError(msg);
    }

    public static void myToast(Context context, Object msg) {
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }
}
