/*
 * Wraps one BDCourse under course_meta as a network response. toString prints the course through
 * BDCourse's own toString, and hasMoreData always returns false, so no further page is reported.
 */
package com.eltalix.yanxishe.modules.coin.bean.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.comdata.BDCourse;

/**
 * @Description: Course base Object
 */
public class CourseBaseObject extends BaseNetData {

    private BDCourse course_meta;

    public BDCourse getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(BDCourse course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        return "CourseBaseObject{" +
                "course_meta=" + course_meta +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }


}
