/*
 * Request body that sends, for one course id, the list of CourseSubComment entries given as
 * reasons after the satisfaction answer; the caller sets both fields.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubComment;

import java.util.List;

/**
 * The scored reasons given after a live's satisfaction (NPS) answer.
 */
public class NPSReasonPost extends BasePost {
    private String course_id;
    /**
     * Stays null until setValuations is called; the list passed in is held by reference.
     */
    private List<CourseSubComment> valuations;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public List<CourseSubComment> getValuations() {
        return valuations;
    }

    public void setValuations(List<CourseSubComment> valuations) {
        this.valuations = valuations;
    }
}
