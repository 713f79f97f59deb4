package com.tencent.tinker.lib.util;

import android.util.Log;

/**
 * Stands in for Tinker's TinkerLog (tinker-android-lib): formats a message and hands it to the
 * installed log implementation, or to android.util.Log when none is installed.
 */
public final class TinkerLog {

    public interface TinkerLogImp {
        void v(String tag, String format, Object... params);

        void i(String tag, String format, Object... params);

        void w(String tag, String format, Object... params);

        void d(String tag, String format, Object... params);

        void e(String tag, String format, Object... params);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... params);
    }

    private static TinkerLogImp imp;

    private TinkerLog() {
    }

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static TinkerLogImp getImpl() {
        // Gives null until setTinkerLogImp is called, unlike Tinker, whose default is a built-in
        // implementation that writes to android.util.Log.
        return imp;
    }

    public static void i(String tag, String format, Object... params) {
        if (imp != null) {
            imp.i(tag, format, params);
        } else {
            Log.i(tag, format(format, params));
        }
    }

    public static void w(String tag, String format, Object... params) {
        if (imp != null) {
            imp.w(tag, format, params);
        } else {
            Log.w(tag, format(format, params));
        }
    }

    public static void e(String tag, String format, Object... params) {
        if (imp != null) {
            imp.e(tag, format, params);
        } else {
            Log.e(tag, format(format, params));
        }
    }

    private static String format(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
