/*
 * Holds a CourseBase under course_meta plus a long expire_ts; expire_ts reads 0 until set and
 * course_meta reads null, so a reader must handle both defaults.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

public class CourseRobe implements Serializable{

    private CourseBase course_meta;
    private long expire_ts;

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public long getExpire_ts() {
        return expire_ts;
    }

    public void setExpire_ts(long expire_ts) {
        this.expire_ts = expire_ts;
    }
}
