/*
 * Measures main-thread CPU time between named steps through one lazily created instance.
 * onAppStart must run first because it creates the entry list and sets the starting mark.
 * onStepComplete then appends one TimeMeta per step, and onPerformanceEnd logs every entry through
 * KLog without clearing the list. Each entry point checks that it runs on the main looper's thread
 * and throws IllegalArgumentException otherwise. Recording is then skipped whenever
 * Config.isDevEnv() returns true.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.eltalix.debug.Config;
import com.socks.library.KLog;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 应用性能分析工具
 * 统计应用主线程执行耗时
 */
public class PerformanceTime {

    long startTime = 0;
    long lastTimeMark = 0;
    /**
     * Created by onAppStart even when recording is skipped, so the other methods rely on
     * onAppStart having run.
     */
    List<TimeMeta> timeMetas = null;

    public static PerformanceTime getInstance() {
        return SingletonFactory.performanceTime;
    }

    public void onAppStart(Context context) {

        createTimeMateCollectoer();

        // The list is created before this check, so it exists whichever way the check goes.
        if (refusePerformance()) return;

        startTime = SystemClock.currentThreadTimeMillis();
        lastTimeMark = startTime;


    }


    private void createTimeMateCollectoer() {
        if (timeMetas == null) {
            timeMetas = new LinkedList<>();
        }
    }

    public void onStepComplete(Class clazz, @NotNull String tag) {
        if (refusePerformance()) return;

        String mTag = tag;

        // With a class, the tag becomes "SimpleName_tag". For example, MainActivity with "init"
        // gives "MainActivity_init".
        if (clazz != null) {
            mTag = clazz.getSimpleName() + "_" + tag;
        }

        // The cost is thread CPU time since the previous mark, not wall time. lastTimeMark starts
        // at startTime, set in onAppStart. For example, marks at 120 and 150 record 30.
        timeMetas.add(new TimeMeta(mTag, SystemClock.currentThreadTimeMillis() - lastTimeMark));

        // The clock is read a second time here, so the time spent building the entry is charged to
        // the next step.
        lastTimeMark = SystemClock.currentThreadTimeMillis();
    }

    public void onStepComplete(@NotNull String tag) {

        if (refusePerformance()) return;

        // A null class leaves the tag unchanged in the two-argument overload.
        onStepComplete(null, tag);
    }

    public void onPerformanceEnd() {

        if (refusePerformance()) return;

        for (TimeMeta timeMeta : timeMetas) {
            KLog.i(timeMeta.toString());
        }
    }

    /**
     * Returns true to mean skip. The thread check runs first, so a call from the wrong thread
     * throws in every environment.
     */
    private boolean refusePerformance() {
        enSureMainThread();
        return Config.isDevEnv();
    }

    private void enSureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("此模块只能对对主线程做分析工作，请确保在主线程调用");
        }
    }


    /**
     * An inner, non-static class, so each entry is tied to the PerformanceTime instance that
     * created it.
     */
    final class TimeMeta {

        String tag;
        long coastTime;

        public TimeMeta(String tag, long coastTime) {
            this.tag = tag;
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


    /**
     * This holder class is initialised on the first getInstance call, which creates the single
     * instance under the JVM's class-initialisation lock.
     */
    private static class SingletonFactory {
        private static PerformanceTime performanceTime = new PerformanceTime();
    }
}
