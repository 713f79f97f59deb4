/*
 * Serializable holder for a summary card: a lecturer's name and head image plus a summary title,
 * text and image, each with a getter and setter, and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * All five fields are Strings, so default Java serialization writes each one with no extra work.
 * Without a declared serialVersionUID, Java derives one from the class, so adding or renaming
 * fields changes it and older serialized copies no longer read.
 */
public class ChatSummary implements Serializable{
    private String teacher_name; // string 学术讲师名字
    private String teacher_head_image; // url 学术讲师头像
    private String summary_title; // string 摘要标题
    private String summary_text; // string 摘要内容
    private String summary_image; // url 摘要配图

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public String getSummary_title() {
        return summary_title;
    }

    public void setSummary_title(String summary_title) {
        this.summary_title = summary_title;
    }

    public String getSummary_text() {
        return summary_text;
    }

    public void setSummary_text(String summary_text) {
        this.summary_text = summary_text;
    }

    public String getSummary_image() {
        return summary_image;
    }

    public void setSummary_image(String summary_image) {
        this.summary_image = summary_image;
    }

    @Override
    public String toString() {
        // Every value is quoted, so an unset field prints as 'null'.
        return "ChatSummary{" +
                "teacher_name='" + teacher_name + '\'' +
                ", teacher_head_image='" + teacher_head_image + '\'' +
                ", summary_title='" + summary_title + '\'' +
                ", summary_text='" + summary_text + '\'' +
                ", summary_image='" + summary_image + '\'' +
                '}';
    }
}
