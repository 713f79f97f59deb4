// Stands in for the Tencent LiteAV SDK's log (com.tencent.liteav.basic.log.TXCLog): the SDK writes
// its own log file; here the lines go to the Android log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
