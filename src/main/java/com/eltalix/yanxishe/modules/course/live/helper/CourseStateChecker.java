/*
 * Treats a course as active only when it is non-null and its state_control is exactly 7 or 3; null
 * or any other value gives false.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.comdata.BDCourse;

public class CourseStateChecker {

    /**
     * 课程状态(state_control)是否为7或3
     *
     * @param course 课程
     * @return true/false
     */
    public static boolean isCourseActive(@Nullable BDCourse course) {
        return course != null && (course.getState_control() == 7 || course.getState_control() == 3);
    }
}
