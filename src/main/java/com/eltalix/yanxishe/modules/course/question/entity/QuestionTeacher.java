package com.eltalix.yanxishe.modules.course.question.entity;

import java.io.Serializable;

/**
 * A teacher who answers a course's questions: id, name, photo and job title.
 */
public class QuestionTeacher implements Serializable {
    private String teacher_id;
    private String name;
    private String photo;
    private String job;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getJob() {
        return job;
    }
}
