/*
 * Wraps a single course_misc object with a getter and setter, and answers false to hasMoreData, so
 * it is read as one complete result.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CourseInfoSimple;

public class CourseInfoSimpleNetData extends BaseNetData {
    private CourseInfoSimple course_misc;

    public CourseInfoSimple getCourse_misc() {
        return course_misc;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setCourse_misc(CourseInfoSimple course_misc) {
        this.course_misc = course_misc;
    }
}
