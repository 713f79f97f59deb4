/*
 * Logs elapsed times at verbose level, keyed by a tag. logStart records a start time, each logLap
 * reports the time since the previous lap or start, and logEnd reports the total since start and
 * drops the entry. A lap or end without a prior start for that tag logs nothing.
 */
package app.course.analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时统计器
 */

public class TimingLogger {
    private static TimingLogger instance;

    Map<String, TimerEntry> timers = new HashMap<>();

    private TimingLogger() {
    }

    public static TimingLogger getInstance() {
        if (instance == null) {
            instance = new TimingLogger();
        }
        return instance;
    }

    public void logStart(@NonNull String tag, String name) {
        // Calling logStart again for the same tag replaces its entry, restarting both the total
        // and the lap timing.
        timers.put(tag, new TimerEntry(System.currentTimeMillis()));
        Log.v(tag, "开始   " + name);
    }

    public void logLap(@NonNull String tag, String name) {
        final long curTime = System.currentTimeMillis();
        TimerEntry entry = timers.get(tag);
        if (entry != null) {
            final long gap = curTime - entry.getLastTime();
            Log.v(tag, name + "   " + "耗时:  " + gap + " 毫秒");
            // Moving lastTime forward makes the next lap measure only the interval since this one;
            // e.g. a start at 1000 and laps at 1300 and 1500 log 300 and 200.
            entry.setLastTime(curTime);
        }
    }

    public void logEnd(@NonNull String tag, String name) {
        final long curTime = System.currentTimeMillis();
        TimerEntry entry = timers.get(tag);
        if (entry != null) {
            final long gap = curTime - entry.getStartTime();
            Log.v(tag, "结束   " + name + "   " + "一共耗时:  " + gap + " 毫秒");
        }
        // The entry is removed even when none existed, and a later lap on this tag stays silent
        // until logStart is called again.
        timers.remove(tag);
    }

    /**
     * Holds the start time and the last lap time; both start out equal, so the first lap measures
     * from the start.
     */
    static class TimerEntry {
        long startTime;
        long lastTime;

        public TimerEntry(long startTime) {
            this.startTime = startTime;
            this.lastTime = startTime;
        }

        public long getLastTime() {
            return lastTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }
    }
}
