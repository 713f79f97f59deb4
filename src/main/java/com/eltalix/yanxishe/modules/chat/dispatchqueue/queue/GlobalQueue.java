/*
 * Queue backed by the shared GlobalQueueProcessor. execute puts each wrapped task into the
 * processor's backlog for this queue's priority. getPriority maps that priority to the Android
 * thread priority that AbstractQueue applies before the task runs.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue.queue;

import android.os.Process;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.AbstractQueue;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.QueueType;

import org.jetbrains.annotations.NotNull;

public class GlobalQueue extends AbstractQueue {
    private final GlobalQueuePriority priority;

    /**
     * BACK_GROUND is labelled SERIAL here; the one-at-a-time execution itself comes from the
     * processor's dispatching flag.
     */
    public GlobalQueue(@NotNull GlobalQueuePriority priority) {
        //if priority is back ground, make it a serial queue.
        super(priority == GlobalQueuePriority.BACK_GROUND ? QueueType.SERIAL : QueueType.CONCURRENT);
        this.priority = priority;
    }

    @Override
    protected void execute(@NotNull Runnable runnable) {
        GlobalQueueProcessor.getInstance().enqueue(runnable, priority);
    }

    @Override
    public int getPriority() {
        switch (priority) {
            case HIGH:
                return Process.THREAD_PRIORITY_FOREGROUND;
            case DEFAULT:
                return Process.THREAD_PRIORITY_DEFAULT;
            case LOW:
                return Process.THREAD_PRIORITY_BACKGROUND;
            case BACK_GROUND:
                return Process.THREAD_PRIORITY_LOWEST;
        }
        // Reached only if the switch matches no case; the value is above 19, so the task wrapper
        // leaves the thread priority unchanged.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final GlobalQueue queue = (GlobalQueue) o;

        // Equality and hashCode depend only on priority, so any two GlobalQueue instances with the
        // same priority are interchangeable as keys.
        return priority == queue.priority;
    }

    @Override
    public int hashCode() {
        return priority != null ? priority.hashCode() : 0;
    }
}
