/*
 * Disables the runtime's FinalizerWatchdogDaemon through reflection, only below Android P and at
 * most once per process. It first clears the thread field declared in the daemon's superclass; if
 * that fails, it calls that superclass's stop(). Every failure is caught and printed, so the call
 * never throws.
 */
package com.eltalix.yanxishe.tools;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OppoCompat {
    private static volatile boolean watchdogDisabled = false;

    public static void disableFinalizerWatchdog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }

        if (watchdogDisabled) {
            return;
        }

        // The flag is set before the attempt, so a failed attempt is not repeated.
        watchdogDisabled = true;

        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            try {
                Class superClass = clazz.getSuperclass();

                Field fieldThread = superClass.getDeclaredField("thread");
                fieldThread.setAccessible(true);
                fieldThread.set(watchdog, null);
            } catch (Throwable e) {
                e.printStackTrace();

                try {
                    Class superClass = clazz.getSuperclass();

                    Method methodStop = superClass.getDeclaredMethod("stop");
                    methodStop.setAccessible(true);
                    methodStop.invoke(watchdog);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
