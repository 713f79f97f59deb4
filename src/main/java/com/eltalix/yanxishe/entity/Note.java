/*
 * A note with its author and its praise and reply counts. Only content, the praise flag and the
 * two counts have setters, so these are the fields a caller may change on a loaded note; the id,
 * title, time and author fields stay as received.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A learner's note on a course, with its author and its praise and reply counts.
 */
public class Note implements Serializable {

    private int note_id;
    private String title;
    private String content;
    private String time;
    private String author_name;
    private String author_title;
    private String author_head_image;
    /**
     * An int flag with a setter, so a caller can change it in place; this class gives no meaning
     * to its values.
     */
    private int is_praise;
    /**
     * Both counts are strings, so changing one means parsing, adjusting and writing the text back
     * through its setter, e.g. "12" becomes "13".
     */
    private String praise_num;
    private String reply_num;

    public int getNote_id() {
        return note_id;
    }

    public String getTitle() {
        return title;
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

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getAuthor_head_image() {
        return author_head_image;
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
}
