package com.eltalix.yanxishe.modules.classs.entity;

import java.io.Serializable;

/**
 * The content of a class notice: its type and text, or its picture, or the course/article it
 * shares (cover and title).
 */
public class ClassNoticeInfo implements Serializable {
    private String notice_type;
    private String content;
    private String url;
    private String head_image;
    private String title;
    private String course_id;
    private String article_id;

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getArticle_id() {
        return article_id;
    }
}
