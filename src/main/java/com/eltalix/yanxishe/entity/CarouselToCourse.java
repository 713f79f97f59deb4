/*
 * Wraps the course a carousel slide opens as one BDCourse; toString embeds that object's own
 * toString, or "null" when course_meta was never set.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.comdata.BDCourse;

import java.io.Serializable;

/**
 *轮播图跳转课程
 */
public class CarouselToCourse implements Serializable {
    /**
     * 课程信息
     */
    private BDCourse course_meta;

    public BDCourse getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(BDCourse course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        return "CarouselToCourse [course_meta=" + course_meta + "]";
    }
}
