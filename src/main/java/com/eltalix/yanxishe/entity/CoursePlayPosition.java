/*
 * Holds the ids of the courses before and after the one being played, and answers whether each
 * exists. Getters turn null into an empty string, so the static checks treat a null id and an
 * empty id alike.
 */
package com.eltalix.yanxishe.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class CoursePlayPosition implements Serializable {

    private String pre_course_id; //前一集课程id 為空則表示已经是第一集

    private String next_course_id; //后一集课程id 為空則表示已经是最后一集


    public String getPre_course_id() {
        return pre_course_id == null ? "" : pre_course_id;
    }


    public void setPre_course_id(String pre_course_id) {
        this.pre_course_id = pre_course_id;
    }

    public String getNext_course_id() {
        return next_course_id == null ? "" : next_course_id;
    }


    public void setNext_course_id(String next_course_id) {
        this.next_course_id = next_course_id;
    }


    /**
     * Also returns false for a null argument, so callers need no null check of their own.
     */
    public static boolean isHasNextCourse(CoursePlayPosition coursePlayPosition) {
        return coursePlayPosition != null && !TextUtils.isEmpty(coursePlayPosition.getNext_course_id());
    }

    public static boolean isHasPreCourse(CoursePlayPosition coursePlayPosition) {
        return coursePlayPosition != null && !TextUtils.isEmpty(coursePlayPosition.getPre_course_id());
    }
}
