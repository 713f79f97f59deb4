/*
 * Serializable carrier for the course info on the closing row; GoldenEndHolder blanks both texts
 * when the info is null.
 */
package com.eltalix.yanxishe.modules.course.golden.entity;

import java.io.Serializable;

public class GoldenEndItem implements Serializable{
    private GoldenCourseInfo courseInfo;

    public GoldenCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(GoldenCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }
}
