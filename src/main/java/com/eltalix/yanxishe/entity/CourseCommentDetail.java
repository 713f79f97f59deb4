/*
 * Serializable holder for one course comment: its int id, the author's name, avatar and title, the
 * text, the praise flag and count, the reply count and the time.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 课程评论
 */
public class CourseCommentDetail implements Serializable {

    private int comment_id;
    private String author_name;
    private String author_head_image;
    private String author_title;
    private String content;
    /**
     * Praise flag and count have separate setters and nothing here keeps them in step, so a toggle
     * must update both.
     */
    private int is_praise;
    /**
     * Counts are strings, so changing one means parsing it, adjusting it and writing the text
     * back.
     */
    private String praise_num;
    private String reply_num;
    private String time;

    public int getComment_id() {
        return comment_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_head_image() {
        return author_head_image;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getContent() {
        return content;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTime() {
        return time;
    }
}
