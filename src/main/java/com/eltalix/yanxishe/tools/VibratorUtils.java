/*
 * Vibrates the device once for a given number of milliseconds through the application's Vibrator
 * service.
 */
package com.eltalix.yanxishe.tools;

import android.app.Service;
import android.os.Vibrator;

import com.eltalix.astonmartin.ApplicationContextHolder;

public class VibratorUtils {

    /**
     * @param milliseconds 震动时长，单位是ms
     */
    public static void vibrate2(long milliseconds) {
        // The platform requires the VIBRATE permission for this call.
        Vibrator vibrator = (Vibrator) ApplicationContextHolder.getInstance().getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        long millisec = milliseconds;
        vibrator.vibrate(millisec);

    }

}
