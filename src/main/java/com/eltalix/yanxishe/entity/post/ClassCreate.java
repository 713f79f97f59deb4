package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of the create-class and edit-class requests: the user, the course a new class
 * belongs to (create) or the class changed (edit), its name and its intro.
 */
public class ClassCreate extends BasePostEntity {
    private String user_id;
    private String course_id;
    /**
     * An int, so a class that was never set reads as 0 rather than null.
     */
    private int classroom_id;
    private String classroom_name;
    private String classroom_intro;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public void setClassroom_intro(String classroom_intro) {
        this.classroom_intro = classroom_intro;
    }
}
