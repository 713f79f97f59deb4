/*
 * Measures how long named steps take on the main thread and logs the results. onAppStart creates
 * the shared list and sets the first mark. Each onStepComplete appends the time since the previous
 * mark and moves the mark forward, and onPerformanceEnd logs every recorded entry. Every public
 * method except getInstance first checks the calling thread and throws IllegalArgumentException
 * when called off the main thread. Times come from SystemClock.currentThreadTimeMillis, which
 * counts only time the calling thread spent running, not wall-clock time.
 */
package com.eltalix.yanxishe.performance;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.socks.library.KLog;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 耗时统计
 */
public class PerformanceTime {

    public static PerformanceTime getInstance() {
        return PerformanceTime.SingletonFactory.performanceTime;
    }

    public void onAppStart(Context context) {
        createTimeMateCollectoer();
        if (!refusePerformance()) {
            startTime = SystemClock.currentThreadTimeMillis();
            lastTimeMark = startTime;
        }
    }

    private void createTimeMateCollectoer() {
        if (timeMetas == null) {
            timeMetas = new LinkedList<>();
        }
    }

    /**
     * When a class is given, the tag becomes its simple name, an underscore and the tag, so Foo
     * with "load" records Foo_load. onAppStart must run first, because it creates the list this
     * appends to.
     */
    public void onStepComplete(Class classBelongto, @NotNull String mTag) {
        if (!refusePerformance()) {
            if (classBelongto != null) {
                mTag = classBelongto.getSimpleName() + "_" + mTag;
            }
            // Each entry holds the time since the previous step. The first step counts from
            // startTime, set in onAppStart. For example, marks at 120 and 150 ms give 30 for the
            // second step.
            timeMetas.add(new TimeMeta(mTag, SystemClock.currentThreadTimeMillis() - lastTimeMark)
            );
            lastTimeMark = SystemClock.currentThreadTimeMillis();
        }

    }

    public void onStepComplete(@NotNull String mTag) {
        if (!refusePerformance()) {
            onStepComplete(null, mTag);
        }
    }

    public void onPerformanceEnd() {
        if (!refusePerformance()) {
            for (TimeMeta timeMeta : timeMetas) {
                KLog.i(timeMeta.toString());
            }
        }
    }

    /**
     * Throws when called off the main thread and otherwise returns false, so each guarded branch
     * runs.
     */
    private boolean refusePerformance() {
        enSureMainThread();

        return false;

    }

    private void enSureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("此模块只能对对主线程做分析工作，请确保在主线程调用");
        }
    }



    private static class SingletonFactory {
        private static PerformanceTime performanceTime = new PerformanceTime();
    }

    long startTime = 0;
    long lastTimeMark = 0;
    List<TimeMeta> timeMetas = null;

    final class TimeMeta {
        String tag;
        long coastTime;

        public TimeMeta(String mTag, long coastTime) {
            this.tag = mTag;
            this.coastTime = coastTime;
        }

        @Override
        public String toString() {
            return "TimeMeta{" +
                    "tag='" + tag + '\'' +
                    ", coastTime=" + coastTime +
                    '}';
        }
    }
}
