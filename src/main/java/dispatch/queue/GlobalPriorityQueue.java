/*
 * Dispatch queue bound to one global priority level. enqueue hands each action to the shared
 * GlobalQueueScheduler, and BACK_GROUND queues are typed SERIAL because the scheduler runs
 * background work one task at a time.
 */
package dispatch.queue;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.QueueType;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;

import dispatch.AbstractDispatchQueue;

import org.jetbrains.annotations.NotNull;

public class GlobalPriorityQueue extends AbstractDispatchQueue {

    private final GlobalQueuePriority priority;

    public GlobalPriorityQueue(@NotNull GlobalQueuePriority priority) {
        super(priority == GlobalQueuePriority.BACK_GROUND?
                QueueType.SERIAL: QueueType.CONCURRENT);
        this.priority = priority;
    }

    @Override
    protected void enqueue(@NotNull Runnable action) {
        GlobalQueueScheduler.getInstance().enqueue(action, priority);
    }

    /**
     * Android 优先级[-20, 19] 数字越大优先级越底
     * @return 获取线程优先级，数字越小优先级越高
     */
    @Override
    public int getPriority() {
        // The values sit in Android's [-20, 19] thread-priority range; Integer.MAX_VALUE is
        // reached only for a priority constant that has no case here.
        switch (priority) {
            case HIGH: return -2;
            case DEFAULT: return 0;
            case LOW: return 10;
            case BACK_GROUND: return 19;
        }
        return Integer.MAX_VALUE;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GlobalPriorityQueue that = (GlobalPriorityQueue) o;
        // Equality and hash depend only on the priority, so two queues of the same level are
        // interchangeable as map keys.
        return priority == that.priority;
    }

    @Override
    public int hashCode() {
        return priority != null ? priority.hashCode() : 0;
    }
}
