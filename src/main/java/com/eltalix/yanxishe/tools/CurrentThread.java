/*
 * Runs a Runnable at once on the calling thread, skipping null.
 */
package com.eltalix.yanxishe.tools;

/**
 * 运行于当前线程
 */

public abstract class CurrentThread {

    public static final void runIfNotNull(Runnable runnable) {

        if (null == runnable) {
            return;
        }
        runnable.run();
    }


}
