/*
 * A mutable comment row, filled through setters and read by the list that shows it. commentId is
 * the id a praise request needs, and type keeps the kind of comment the row came from. praise and
 * praiseCount are stored apart, so code that toggles praise must update both, and the count is a
 * String, so the caller formats it, e.g. "12" to "13".
 */
package com.eltalix.yanxishe.entity.bizconvert.base;

import java.io.Serializable;

/**
 * A comment as the older comment lists show it, converted from the course, article and class
 * comments: its author, text, praise and whether its full text is shown.
 */
public class BaseComment implements Serializable {

    private int commentId;
    private int type;
    /**
     * ownerId has a getter but no setter here, so it stays null unless filled another way, such as
     * deserialization.
     */
    private String ownerId;
    private String avatar;
    private String name;
    private String classInfo;
    private String content;
    private String time;
    private String praiseCount;
    /**
     * Both booleans default to false: a new row is not praised and shows its text collapsed.
     */
    private boolean praise;
    private boolean showAll;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
