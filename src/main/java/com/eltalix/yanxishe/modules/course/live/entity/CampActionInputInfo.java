/*
 * Carries what the camp action input dialog needs as plain fields, set one by one from the live's
 * CampAction and read back by the dialog. Because it is Serializable, it fits in a Bundle.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import com.eltalix.template.entity.BaseImageLabelInfo;

import java.io.Serializable;

/**
 * What the camp action's input dialog shows and posts: taken from the live's CampAction (course,
 * task, colour style, hints, word limit, icon, title and content).
 */
public class CampActionInputInfo implements Serializable {
    private String courseId;
    /**
     * taskId is an int, so it reads 0 if never set.
     */
    private int taskId;
    private int colorStyle;
    /**
     * hint and keywordHint are separate texts, and either stays null if never set.
     */
    private String hint;
    private String keywordHint;
    /**
     * limit is an int, so it reads 0 if never set.
     */
    private int limit;
    /**
     * The setter keeps the given object itself, so later changes to that object show here.
     */
    private BaseImageLabelInfo icon;
    private String title;
    private String content;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getKeywordHint() {
        return keywordHint;
    }

    public void setKeywordHint(String keywordHint) {
        this.keywordHint = keywordHint;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public BaseImageLabelInfo getIcon() {
        return icon;
    }

    public void setIcon(BaseImageLabelInfo icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
