/*
 * Binds one target queue and runs tasks on it, inline when the caller is already on that queue.
 */
package com.eltalix.yanxishe.dispatchqueue;

import org.jetbrains.annotations.NotNull;

/**
 * 一个包含{@link Queue}的实体
 * */
public class RunQueueContext {

    private Queue queue;

    /**
     * 默认使用当前queue，没有则使用main queue
     * */
    public RunQueueContext() {
        this(DispatchUtil.getDefaultQueue());
    }

    public RunQueueContext(@NotNull Queue queue) {
        this.queue = queue;
    }

    /**
     * 在queue中执行任务，当前已在该queue中时直接执行
     * */
    public void run(@NotNull Runnable runnable) {
        Queue currentQueue = DispatchUtil.getCurrentQueue();
        // A null queue runs inline. A queue equal to the caller's queue also runs inline, so the
        // task is not re-posted. Anything else is posted asynchronously.
        if (queue == null) {
            runnable.run();
        } else if (queue.equals(currentQueue)) {
            runnable.run();
        } else {
            queue.async(runnable);
        }
    }


}
