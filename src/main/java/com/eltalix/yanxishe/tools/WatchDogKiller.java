/*
 * Before Android P, reaches the runtime's finalizer watchdog daemon through reflection and
 * detaches it, so a slow finalize() does not end the process. It first clears the daemon's thread
 * field and, if that fails, calls the daemon's stop method. Every failure is printed, never
 * thrown.
 */
package com.eltalix.yanxishe.tools;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WatchDogKiller {

    private static volatile boolean watchdogDisabled;

    public static void disableWatchdog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }

        if (watchdogDisabled) {
            return;
        }
        // The flag is set before any reflection, so a failed attempt is not retried on a later
        // call.
        watchdogDisabled = true;
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            try {
                field = clazz.getSuperclass().getDeclaredField("thread");
                field.setAccessible(true);
                field.set(watchdog, null);

            } catch (Throwable e) {
                // 无法清空 thread 字段时，改为调用 stop()
                e.printStackTrace();

                try {
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(watchdog);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
