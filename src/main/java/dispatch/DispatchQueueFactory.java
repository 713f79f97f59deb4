/*
 * Creates a new GlobalPriorityQueue for the given priority on every call, so callers that need one
 * shared queue must keep the instance.
 */
package dispatch;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;

import org.jetbrains.annotations.NotNull;

import dispatch.queue.GlobalPriorityQueue;

/**
 * 每次调用都会创建新的队列
 */
public final class DispatchQueueFactory {
    @NotNull
    public static DispatchQueue create(@NotNull GlobalQueuePriority priority) {
        return new GlobalPriorityQueue(priority);
    }
}
