/*
 * Runs a non-null runnable on the calling thread; exceptions it throws reach the caller.
 */
package com.eltalix.yanxishe.tools;

public abstract class SafeRunner {
    public final static void runSafely(Runnable r) {
        if (r == null) {
            return;
        }
        r.run();
    }
}
