package com.eltalix.yanxishe.modules.course.question.entity;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Body of a new course question: the course, the speaker asked, the answer slot and the text.
 */
public class QuestionPublish extends BasePost {
    private String course_id;
    private String speaker_id;
    private String content;
    private int answer_id;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setSpeaker_id(String speaker_id) {
        this.speaker_id = speaker_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }
}
