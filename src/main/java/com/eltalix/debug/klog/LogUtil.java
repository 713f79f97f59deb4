package com.eltalix.debug.klog;

import android.util.Log;

/**
 * The logging calls of {@link KLog} under the name and short forms the older generation's files
 * use: {@code e} logs an error, {@code a} a tagged value, {@code trace} the caller's stack.
 */
public class LogUtil extends KLog {

    public static void log(Object msg) {
        logDebugObject(msg);
    }

    public static void print(Object msg) {
        logDebugObject(msg);
    }

    public static void a(String tag, Object value) {
        logDebugFormat(tag, value);
    }

    public static void trace() {
        logDebug(Log.getStackTraceString(new Throwable()));
    }

    public static void e(String tag, String msg) {
        logErrorFormat(tag, msg);
    }

    public static void e(String msg, Throwable throwable) {
        logErrorFormat(msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }
}
