/*
 * Event object that carries a list of per-course watch times and answers lookups of one course's
 * value by a linear scan over that list.
 */
package com.eltalix.yanxishe.modules.data.entity.watchtime;

import android.text.TextUtils;

import app.common.CollectionUtils;

import com.eltalix.broadcast.BaseEvent;

import java.util.List;

public class CourseWatchTimeEvent extends BaseEvent {
    private List<CourseWatchTime> mWatchTimeList;

    /**
     * Keeps the given list reference as it is, so later changes to that list are seen by lookups.
     */
    public CourseWatchTimeEvent(List<CourseWatchTime> watchTimeList) {
        mWatchTimeList = watchTimeList;
    }

    public List<CourseWatchTime> getWatchTimeList() {
        return mWatchTimeList;
    }

    public void setWatchTimeList(List<CourseWatchTime> watchTimeList) {
        mWatchTimeList = watchTimeList;
    }

    /**
     * An empty id, an empty list, or no match all return 0, so 0 cannot tell an unknown course
     * from a course watched for 0; with duplicate ids, the first entry wins.
     */
    public int getWatchTimeByCourseId(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return 0;
        }
        if (CollectionUtils.isEmpty(mWatchTimeList)) {
            return 0;
        }
        for (CourseWatchTime watchTime : mWatchTimeList) {
            if (TextUtils.equals(watchTime.getCourse_id(), courseId)) {
                return watchTime.getWatch_time();
            }
        }
        return 0;
    }
}
