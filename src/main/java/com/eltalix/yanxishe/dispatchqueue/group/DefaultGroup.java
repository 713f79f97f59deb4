/*
 * Tracks a count of outstanding tasks and lets callers block or be called back once it reaches
 * zero. enter and leave change the count under groupLock, and leave wakes every thread parked in
 * await. async wraps a block so the count is raised before submission and lowered after the block
 * finishes. notify blocks the caller until the count is zero and then runs or queues its block.
 * setAsyncNotify stores a callback that leave hands to a RunQueueContext whenever its decrement
 * lands exactly on zero.
 */
package com.eltalix.yanxishe.dispatchqueue.group;

import com.eltalix.yanxishe.dispatchqueue.DispatchUtil;
import com.eltalix.yanxishe.dispatchqueue.Group;
import com.eltalix.yanxishe.dispatchqueue.Queue;
import com.eltalix.yanxishe.dispatchqueue.RunQueueContext;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultGroup implements Group {

    /**
     * Number of entered but not yet left tasks; leaving more often than entering makes it
     * negative, which neither waits in await nor fires the callback.
     */
    private final AtomicLong refCount = new AtomicLong(0);

    /**
     * Written by setAsyncNotify and read by leave; holds null until a callback has been
     * registered.
     */
    private AtomicReference<RunQueueContext> notifyRunQueueContext = new AtomicReference<>();

    private AtomicReference<Runnable> notifyRunnable = new AtomicReference<>();

    private final Lock groupLock = new ReentrantLock(true);

    private final Condition condition = groupLock.newCondition();

    @Override
    public Group async(@NotNull final Runnable block, @NotNull Queue queue) {
        this.enter();
        // enter has already run, so an await issued right after async returns cannot see zero
        // before the task starts.
        queue.async(new Runnable() {
            @Override
            public void run() {
                try {
                    block.run();
                } finally {
                    // In finally so a block that throws still lowers the count; otherwise await
                    // would hang forever.
                    DefaultGroup.this.leave();
                }
            }
        });
        return this;
    }

    @Override
    public Group enter() {
        groupLock.lock();
        refCount.getAndIncrement();
        groupLock.unlock();
        return this;
    }

    @Override
    public Group leave() {
        groupLock.lock();
        long ref = refCount.decrementAndGet();
        // Wakes all waiters on every decrement; each one re-checks the count in its loop, so
        // waking at a non-zero count only costs a re-check.
        condition.signalAll();
        groupLock.unlock();
        // Example: enter, enter, leave gives 1 and nothing fires; the next leave gives 0 and the
        // stored callback goes to its RunQueueContext. The callback needs both a block and a
        // context to be set.
        if (ref == 0) {
            Runnable notifyBlock = notifyRunnable.get();
            if (notifyBlock != null) {
                RunQueueContext queueContext = notifyRunQueueContext.get();
                if (queueContext != null) {
                    queueContext.run(notifyBlock);
                }
            }
        }
        return this;
    }

    @Override
    public void await() {
        groupLock.lock();
        while (refCount.get() > 0) {
            try {
                condition.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting, so await can return while tasks
                // are still outstanding.
                Thread.currentThread().interrupt();
                break;
            }
        }
        groupLock.unlock();
    }

    @Override
    public void notify(@Nullable Runnable block, @Nullable Queue queue) {
        // The caller's thread blocks here; with a null queue the block then runs inline on that
        // same thread.
        this.await();
        if (block != null) {
            if (queue == null) {
                block.run();
            } else {
                queue.async(block);
            }
        }
    }

    @Override
    public void setAsyncNotify(Runnable block, Queue queue) {
        notifyRunnable.set(block);
        // A null queue falls back to DispatchUtil.getDefaultQueue(), so the stored context is
        // never null after this call.
        notifyRunQueueContext.set(new RunQueueContext(queue == null ? DispatchUtil.getDefaultQueue() : queue));
    }
}
