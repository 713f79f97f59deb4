/*
 * Gathers trial-viewing data for a live course through setters and a time-stamped step log built
 * by addSteps. The class has no getters.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveTrySeeLogInfo implements Serializable {
    private String courseId;
    private String courseName;
    private long deadlineTime;
    private long liveTrySeeLength;
    private long remainingLength;
    private List<String> steps;

    /**
     * Creates the list on the first call, then appends the current epoch milliseconds and the
     * step, joined by ---.
     */
    public void addSteps(String step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(String.format("当前时间：%s---%s", System.currentTimeMillis(), step));
    }

    /**
     * Empties the list but keeps the same object, and does nothing before the first addSteps.
     */
    public void cleanSteps() {
        if (steps != null) {
            steps.clear();
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setLiveTrySeeLength(long liveTrySeeLength) {
        // The value is scaled by 1000 on the way in, so 30 is stored as 30000, while the other
        // timing setters store their value unchanged.
        this.liveTrySeeLength = liveTrySeeLength * 1000;
    }

    public void setRemainingLength(long remainingLength) {
        this.remainingLength = remainingLength;
    }
}
