/*
 * Factory that returns a new GlobalQueue for a priority; two queues made with the same priority
 * compare equal and feed the same backlog.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueue;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;

import org.jetbrains.annotations.NotNull;

/**
 * Util to create different queues.
 */
public final class DispatchUtil {

    @NotNull
    public static Queue create(@NotNull final GlobalQueuePriority priority) {
        return new GlobalQueue(priority);
    }
}
