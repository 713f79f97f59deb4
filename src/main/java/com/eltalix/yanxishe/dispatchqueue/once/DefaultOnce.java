/*
 * Runs a block at most once across all threads. state moves from 0 to 1 to 2: the thread whose
 * compareAndSet wins runs the block, and any caller that arrives while the block is running waits
 * on the condition until the state is 2. Callers arriving after that return at once.
 */
package com.eltalix.yanxishe.dispatchqueue.once;

import com.eltalix.yanxishe.dispatchqueue.Once;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

public class DefaultOnce implements Once {

    private AtomicInteger state = new AtomicInteger(0);

    private final Lock lock = new ReentrantLock();

    private final Condition condition = lock.newCondition();

    @Override
    public void once(@NotNull Runnable block) {

        // Only one thread can move the state from 0 to 1; if the block throws, the exception
        // reaches that caller alone.
        if (state.compareAndSet(0, 1)) {
            try {
                block.run();
            } finally {
                // Set in finally, so a failing block still counts as done and is never retried.
                state.set(2);
                try {
                    lock.lock();
                    condition.signalAll();
                } finally {
                    lock.unlock();
                }
            }
        } else {
            if (state.get() == 1) {
                try {
                    lock.lock();
                    // State is re-checked under the lock because the runner sets 2 before taking
                    // the lock. A waiter that arrives in between sees 2 and skips the wait, so the
                    // signal cannot be missed.
                    while (state.get() == 1) {
                        condition.awaitUninterruptibly();
                    }
                } finally {
                    lock.unlock();
                }
            }
        }
    }
}
