package com.eltalix.yanxishe.modules.chat.dispatchqueue;

/**
 * Define a queue interface that could receive events.
 */
public interface Queue {
    /**
     * Asynchronously execute a runnable on the queue.
     *
     * @param runnable to be run.
     * @return queue returns itself so that chaining can perform.
     */
    Queue async(Runnable runnable);
}
