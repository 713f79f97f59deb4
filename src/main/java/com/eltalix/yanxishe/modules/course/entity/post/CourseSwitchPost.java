package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Books a live course (is_cancel "0") or cancels the booking ("1").
 */
public class CourseSwitchPost extends BasePost {
    private String course_id;
    private String is_cancel;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }
}
