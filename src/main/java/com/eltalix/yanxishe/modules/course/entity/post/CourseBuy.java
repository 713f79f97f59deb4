/*
 * Request body with a course id and a taste_type string; both start null and are read and written
 * only through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class CourseBuy extends BasePost {
    private String course_id;
    private String taste_type;

    public String getCourse_id() {
        return course_id;
    }

    public String getTaste_type() {
        return taste_type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setTaste_type(String taste_type) {
        this.taste_type = taste_type;
    }
}
