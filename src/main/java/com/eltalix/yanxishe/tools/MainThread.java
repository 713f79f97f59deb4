/*
 * Posts Runnables to a Handler bound to the main Looper, immediately or after a delay, silently
 * ignoring null Runnables.
 */
package com.eltalix.yanxishe.tools;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {
    /**
     * Created when the class loads, it is bound to the main looper whichever thread first uses the
     * class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void post(Runnable r) {
        if (r == null) {
            return;
        }
        mainHandler.post(r);
    }

    public static final void postDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        mainHandler.postDelayed(r, delayMillis);
    }
}
