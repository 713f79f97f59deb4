package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

import java.util.List;

/**
 * The body of a note's publishing: who writes it for which course and teacher, its title and its
 * blocks in order.
 */
public class NotePublish extends BasePostEntity {

    private String user_id;
    private String course_id;
    private String teacher_id;
    private String title;
    private List<Note> list_content;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList_content(List<Note> list_content) {
        this.list_content = list_content;
    }
}
