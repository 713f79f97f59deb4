package com.eltalix.yanxishe.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

/**
 * Runs or posts work on the main thread through one shared Handler bound to the main Looper.
 */
public abstract class MainThreadRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        // A thread with no Looper yields false.
        return myLooper != null && myLooper == Looper.getMainLooper();
    }

    public static final boolean runOnMainThread(Runnable runnable) {
        return runOnMainThreadMaybeWait(runnable, false);
    }

    /**
     * Returns true when the runnable has already finished by the time the call returns (or was
     * null), and false when it was only queued.
     */
    public static final boolean runOnMainThreadMaybeWait(final Runnable runnable, boolean isExecutedBeforeReturn) {
        if (runnable == null) {
            return true;
        } else if (isMainThread()) {
            runnable.run();
            return true;
        } else if (isExecutedBeforeReturn) {
            // Blocks the caller until the main thread has run the task. The finally block releases
            // the permit even if run throws, so the waiting thread is not left blocked; the wait
            // ignores interrupts.
            final Semaphore done = new Semaphore(0);
            mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        done.release();
                    }
                }
            });
            done.acquireUninterruptibly();
            return true;
        } else {
            mainHandler.post(runnable);
            return false;
        }
    }

    public static final void postToMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

    public static final void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
