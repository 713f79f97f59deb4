/*
 * Request body for a coin course purchase. Its only field is the course id set by
 * CoinCourseBuyHelper.
 */
package com.eltalix.yanxishe.modules.pay.model.post;

import com.eltalix.yanxishe.base.BasePost;

public class CoinCourse extends BasePost{

    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
