// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.util): H5Log, the container's log (to the
// Android log here).
package com.alipay.mobile.nebula.util;

import android.util.Log;

public class H5Log {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
