/*
 * Request data for booking a live course or cancelling that booking; it carries the course id and
 * the is_cancel flag on top of whatever fields BasePost supplies.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class LiveOrderPost extends BasePost{
    private String course_id;
    /**
     * 是否取消预约
     */
    private int is_cancel;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }
}
