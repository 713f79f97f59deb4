/*
 * Plain holder for the fields of a post request extending BasePost: a reply note id, course and
 * interaction ids, text content and a keyword list, each read and written through its own getter
 * and setter with no checks.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import java.util.List;

public class CampActionInput extends BasePost {
    /**
     * Being a primitive long, this is 0 until set, while every other field here starts as null.
     */
    private long reply_note_id;
    private String course_id;
    private String interact_id;
    private String content;
    private List<String> keywords;

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getInteract_id() {
        return interact_id;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public long getReply_note_id() {
        return reply_note_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setInteract_id(String interact_id) {
        this.interact_id = interact_id;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getKeywords.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setReply_note_id(long reply_note_id) {
        this.reply_note_id = reply_note_id;
    }
}
