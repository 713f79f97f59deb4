package com.welronia.yp.onelogin;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * Stand-in of the one-login vendor's SDK device headers (see README): the system's user agent and the
 * app's package; no other header is added.
 */
class DeviceInfo {

    static String userAgent(Context context) {
        return String.valueOf(System.getProperty("http.agent"));
    }

    static String appInfo(Context context) {
        return context.getPackageName() + "/" + Build.VERSION.SDK_INT;
    }

    static void applyHeaders(Context context, Map<String, String> headers) {
    }
}
