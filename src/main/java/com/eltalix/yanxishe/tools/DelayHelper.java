/*
 * Vibrates the device for the given milliseconds, fetching the system vibrator through
 * AppContextHolder's context on every call.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.os.Vibrator;

import app.common.AppContextHolder;

public class DelayHelper {
    public static void vibrate2(long ms) {
        Vibrator vibrator = (Vibrator) AppContextHolder.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
