/*
 * Holds time intervals, each half-open [start, end), and answers lookups for a time. It reports
 * whether the time falls inside an interval, that interval's end, the time left in it, and whether
 * any interval starts or ends exactly at that time.
 */
package com.eltalix.yanxishe.modules.course.entity;

import java.util.ArrayList;

public class VideoLine {

    private ArrayList<Interval> intervals;

    public VideoLine() {
        intervals = new ArrayList<>();
    }

    public static class Interval {
        private int startTime;
        private int endTime;

        public Interval() {

        }

        public Interval(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Start counts and end does not. Example: [10, 20) contains 10 and 19 but not 20, and an
         * interval with end <= start contains nothing.
         */
        public boolean contains(int time) {
            return time >= startTime && time < endTime;
        }

        @Override
        public String toString() {
            return "Interval{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    private Interval findInterval(int time) {
        int index = indexOfInterval(time);
        if (index < 0) {
            return null;
        }

        return intervals.get(index);
    }

    /**
     * Linear scan in insertion order, returning -1 if nothing matches. With overlapping intervals,
     * the earliest added wins.
     */
    private int indexOfInterval(int time) {
        for (int i = 0; i < intervals.size(); i++) {
            Interval interval = intervals.get(i);
            if (interval.contains(time)) {
                return i;
            }
        }

        return -1;
    }

    public void addInterval(int startTime, int endTime) {
        // Only the start is checked. Example: with [10, 20) stored, adding (15, 30) is ignored,
        // but (5, 15) is kept even though it overlaps.
        if (containsTime(startTime)) {
            return;
        }
        intervals.add(new Interval(startTime, endTime));
    }

    public void clearIntervals() {
        intervals.clear();
    }

    public int getEndTime(int currentTime) {
        Interval interval = findInterval(currentTime);
        if (interval == null) {
            return -1;
        }

        return interval.endTime;
    }

    /**
     * Uses the first interval added, not the one with the earliest start. Returns -1 when the list
     * is empty.
     */
    public int getFirstDuration() {
        if (intervals.size() == 0) {
            return -1;
        }

        return intervals.get(0).endTime - intervals.get(0).startTime;
    }

    /**
     * Example: [10, 20) at time 14 gives 6. A time in no interval, including 20, gives -1.
     */
    public int getRemainingTime(int currentTime) {
        Interval interval = findInterval(currentTime);
        if (interval == null) {
            return -1;
        }

        return interval.endTime - currentTime;
    }

    public boolean containsTime(int time) {
        return indexOfInterval(time) >= 0;
    }

    /**
     * Matches ends too, so a time equal to an end counts here even though contains excludes it.
     */
    public boolean hasBoundaryAt(int currentTime) {
        for (int i = 0; i < intervals.size(); i++) {
            if(intervals.get(i).startTime == currentTime || intervals.get(i).endTime == currentTime) {
                return true;
            }
        }
        return false;
    }
}
