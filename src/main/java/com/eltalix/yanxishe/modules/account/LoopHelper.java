/*
 * Runs a process-wide one-second tick loop shared by periodic tasks. start registers four default
 * task singletons and starts an RxJava interval on a single background thread. Each event calls
 * tick(), which bumps a counter and hands it to every task still reachable. Tasks are held through
 * weak references in a copy-on-write list, so registration and removal can happen while a tick is
 * iterating. stop cancels the interval; a later start re-adds the defaults, skipping duplicates,
 * and restarts the count from 0.
 */
package com.eltalix.yanxishe.modules.account;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.account.looptask.CommonEventPostTask;
import com.eltalix.yanxishe.modules.account.looptask.DurationPostTask;
import com.eltalix.yanxishe.modules.account.looptask.ILoopTask;
import com.eltalix.yanxishe.modules.account.looptask.OfflineDurationPostTask;
import com.eltalix.yanxishe.modules.account.looptask.RecommendTask;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LoopHelper {

    /**
     * Weak references do not keep tasks alive; a collected task leaves its cleared reference in
     * the list, where every loop skips it.
     */
    private List<WeakReference<ILoopTask>> tasks = new CopyOnWriteArrayList<>();
    private long lastTickSecond;
    private int tickCount = 0;
    /**
     * Interval period in seconds.
     */
    private static int period = 1;
    private Disposable timerDisposable;

    private void registerDefaultTasks() {
        addTask(OfflineDurationPostTask.getInstance());
        addTask(RecommendTask.getInstance());
        addTask(CommonEventPostTask.getInstance());
        addTask(DurationPostTask.getInstance());
    }

    private void addTask(ILoopTask loopTask) {
        if (loopTask == null) {
            return;
        }
        // Compared by identity, so one task object is registered once, while equal but distinct
        // objects each get an entry.
        if (!containsTask(loopTask)) {
            WeakReference<ILoopTask> taskRef = new WeakReference<>(loopTask);
            tasks.add(taskRef);
        }
    }

    private WeakReference<ILoopTask> findTaskRef(ILoopTask task) {
        WeakReference<ILoopTask> taskRef = null;
        for (WeakReference<ILoopTask> t : tasks) {
            if (t != null && t.get() != null && t.get() == task) {
                taskRef = t;
                break;
            }
        }
        return taskRef;
    }

    public static LoopHelper getInstance() {
        return InstanceHolder.instance;
    }
    private LoopHelper() {
    }
    private static class InstanceHolder {
        private static LoopHelper instance = new LoopHelper();
    }

    private boolean containsTask(ILoopTask task) {
        boolean containsTask = false;
        containsTask = findTaskRef(task) != null;
        return containsTask;
    }

    // Runs at most once per wall-clock second and passes the tick count to every live task
    private void tick() {
        // Two interval events at 12.1 s and 12.9 s share second 12, so only the first counts.
        // lastTickSecond starts at 0, so the first event always passes.
        long now = System.currentTimeMillis() / 1000;
        if (lastTickSecond == now) {
            return;
        }
        lastTickSecond = now;
        tickCount += 1;
        for (WeakReference<ILoopTask> taskRef : tasks) {
            if (taskRef != null && taskRef.get() != null) {
                taskRef.get().onTick(tickCount);
            }
        }
    }

    private void removeTask(ILoopTask task) {
        if (task == null) {
            return;
        }
        WeakReference<ILoopTask> taskRef = findTaskRef(task);
        if (taskRef != null) {
            tasks.remove(taskRef);
        }
    }

    private void startTimer() {
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            tickCount = 0;
            // First event after a 5-second delay, then one per period. onBackpressureDrop with an
            // observeOn buffer of 1 drops events while a slow tick() is still running instead of
            // queueing them.
            timerDisposable = Flowable.interval(5, period, TimeUnit.SECONDS).onBackpressureDrop()
                    .observeOn(Schedulers.single(), false, 1)
                    .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tick();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error the stream has ended, so startTimer builds a fresh
                        // interval once the old subscription reports disposed, restarting
                        // tickCount at 0.
                        KLog.printThrowable("LoopHelper", "LoopHelper轮训发生异常", throwable);
                        startTimer();
                    }
                });
        }
    }

    public void unregisterTask(ILoopTask loopTask) {
        removeTask(loopTask);
    }

    public void start() {
        // Only runs when no timer is active, so repeated calls neither duplicate tasks nor reset
        // the count.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            registerDefaultTasks();
            startTimer();
        }
    }

    public void registerTask(ILoopTask loopTask) {
        // Adding a task also starts the loop if it is stopped.
        addTask(loopTask);
        start();
    }

    public void stop() {
        // Tasks stay registered after stop; only the timer ends.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
