/*
 * Static entry point that builds the various queue kinds, groups and once-guards, and works out
 * which queue the calling thread belongs to. It first checks the THREAD_QUEUE value set by running
 * queue tasks, then falls back to the thread's Android Looper. getDefaultQueue and isMainQueue
 * build on that lookup.
 */
package com.eltalix.yanxishe.dispatchqueue;

import android.os.Looper;

import com.eltalix.yanxishe.dispatchqueue.group.DefaultGroup;
import com.eltalix.yanxishe.dispatchqueue.once.DefaultOnce;
import com.eltalix.yanxishe.dispatchqueue.queue.CustomQueue;
import com.eltalix.yanxishe.dispatchqueue.queue.GlobalQueue;
import com.eltalix.yanxishe.dispatchqueue.queue.GlobalQueuePriority;
import com.eltalix.yanxishe.dispatchqueue.queue.IOQueue;
import com.eltalix.yanxishe.dispatchqueue.queue.LooperQueue;
import com.eltalix.yanxishe.dispatchqueue.queue.MainQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DispatchUtil {

    /**
     * 获取global queue
     * */
    @NotNull
    public static Queue getGlobalQueue(@NotNull GlobalQueuePriority priority) {
        return new GlobalQueue(priority);
    }

    /**
     * 创建queue
     * */
    @NotNull
    public static Queue createQueue(@NotNull String name, @NotNull QueueType type) {
        return new CustomQueue(name, type);
    }

    /**
     * 创建并发个数为poolSize的queue
     * */
    @NotNull
    public static Queue createQueue(@NotNull String name, int poolSize) {
        return new CustomQueue(name, poolSize);
    }

    /**
     * 创建queue
     * */
    @NotNull
    public static Queue createQueue(@NotNull Looper looper) {
        return new LooperQueue(looper);
    }

    /**
     * 获取main queue
     * */
    @NotNull
    public static Queue getMainQueue() {
        return MainQueue.getMainQueue();
    }

    /**
     * 获取当前线程所在的queue
     * */
    @Nullable
    public static Queue getCurrentQueue() {
        // Lookup order: first the queue of a task currently running on this thread, then the
        // thread's Looper. The main looper maps to the main queue, and any other looper maps to a
        // LooperQueue. A thread with neither gets null, and any Looper error is swallowed, leaving
        // whatever was found so far.
        Queue queue = AbstractQueue.THREAD_QUEUE.get();
        try{
            if(queue == null && Looper.myLooper() != null){
                if(Looper.myLooper().equals(Looper.getMainLooper())){
                    queue = getMainQueue();
                }else{
                    // Each call wraps the looper in a newly constructed LooperQueue.
                    queue = createQueue(Looper.myLooper());
                }
            }
        }catch (Throwable e){}
        return queue;
    }

    /**
     * 获取默认queue（当前queue或者是main queue）
     * */
    @NotNull
    public static Queue getDefaultQueue() {
        // Threads that have no queue and no Looper, such as plain worker threads, fall back to the
        // main queue.
        Queue queue = getCurrentQueue();
        if (queue == null) {
            queue = getMainQueue();
        }
        return queue;
    }

    /**
     * 是否是main queue
     * */
    public static boolean isMainQueue() {
        boolean isMain = false;
        Queue currentQueue = DispatchUtil.getCurrentQueue();
        if (currentQueue != null) {
            // Also counts as main a LooperQueue built from the main Looper, because such a queue
            // may be a different object from the one that getMainQueue returns.
            if (DispatchUtil.getMainQueue().equals(currentQueue)) {
                isMain = true;
            } else if (currentQueue instanceof LooperQueue
                    && Looper.getMainLooper().equals(((LooperQueue)currentQueue).getHandler().getLooper())) {
                isMain = true;
            }
        }
        return isMain;
    }

    /**
     * 创建queue group
     * */
    @NotNull
    public static Group createGroup() {
        return new DefaultGroup();
    }

    /**
     * 创建once
     * */
    @NotNull
    public static Once createOnce() {
        return new DefaultOnce();
    }

    @NotNull
    public static Queue getIOQueue() {
        return IOQueue.instance();
    }
}
