/*
 * Contract for running a given Runnable at most one time.
 */
package com.eltalix.yanxishe.dispatchqueue;

public interface Once {

    /**
     * run只会被执行一次
     * */
    void once(Runnable run);
}
