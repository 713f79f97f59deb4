/*
 * Keeps an unsorted list of half-open time spans and answers lookups by time. Each query scans
 * from the first span and uses the first one that covers the time. addInterval skips a span whose
 * start is already covered, and the lookups return -1 when no span covers the time.
 */
package com.eltalix.yanxishe.modules.course.entity;

import java.util.ArrayList;

public class IntervalList {
    private ArrayList<Interval> intervals = new ArrayList<>();

    private Interval findInterval(int time) {
        int index = indexOfInterval(time);
        if (index < 0) {
            return null;
        } else {
            return intervals.get(index);
        }
    }

    // index of the first interval covering the given time, or -1
    private int indexOfInterval(int time) {
        int i;
        for (i = 0; i < intervals.size(); i++) {
            if (intervals.get(i).covers(time)) {
                return i;
            }
        }
        return -1;
    }

    // ignored when the start already lies inside an existing interval
    public void addInterval(int start, int end) {
        // Only the start is checked, so overlaps can still enter: with [10,20) stored,
        // addInterval(5,15) is accepted, and a later lookup at 12 resolves to [10,20) because it
        // was added first.
        if (containsTime(start)) {
            return;
        } else {
            intervals.add(new Interval(start, end));
        }
    }

    public void clear() {
        intervals.clear();
    }

    public int getEndTime(int time) {
        Interval interval = findInterval(time);
        if (interval == null) {
            return -1;
        }
        return interval.endTime;
    }


    /**
     * Uses the span added first, not the earliest one, and an empty list gives -1.
     */
    public int getFirstDuration() {
        if (intervals.size() == 0) {
            return -1;
        } else {
            return intervals.get(0).endTime - intervals.get(0).startTime;
        }
    }


    /**
     * With [10,20) stored, time 14 gives 20 - 14 = 6. A covered time is always below endTime, so a
     * found span yields at least 1, and -1 only means the time is not covered.
     */
    public int getRemainingTime(int time) {
        Interval interval = findInterval(time);

        if (interval == null) {
            return -1;
        }
        return interval.endTime - time;
    }


    public boolean containsTime(int time) {
        return indexOfInterval(time) >= 0;
    }


    public boolean hasEndpoint(int time) {
        int i;
        for (i = 0; i < intervals.size(); i++) {
            if ((intervals.get(i).startTime == time) || (intervals.get(i).endTime == time)) {
                return true;
            }
        }
        return false;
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


        // start inclusive, end exclusive
        public boolean covers(int time) {
            return (time >= startTime) && (time < endTime);
        }

        @Override
        public String toString() {
            return "Interval{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}
