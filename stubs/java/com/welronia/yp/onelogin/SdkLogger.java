package com.welronia.yp.onelogin;

import android.util.Log;

/**
 * Stand-in of the one-login vendor's SDK log (see README): logs while QPOneLogin's log switch is on.
 */
class SdkLogger {

    static void log(String message) {
        if (QPOneLogin.logEnabled) {
            Log.d("QPOneLogin", message);
        }
    }

    static void error(String message) {
        if (QPOneLogin.logEnabled) {
            Log.e("QPOneLogin", message);
        }
    }
}
