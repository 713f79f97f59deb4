/*
 * Serializable data model for a single reply: its author details, the comment it belongs to, the
 * user and reply it targets, the time, and a can_del flag. Every field is a String or an int, so
 * Java serialization covers the whole object. Getters and setters store and return values
 * unchanged, with no parsing, validation or defaults beyond null and 0.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import java.io.Serializable;

public class Reply implements Serializable {

    private String author_head_img;
    private String author_name;
    private String author_title;
    /**
     * The only numeric field. A reply built without setting it reads 0.
     */
    private int can_del;
    private String comment_id;
    private String content;
    /**
     * The three dest_ fields are independent strings. Nothing here keeps them consistent with each
     * other or with comment_id.
     */
    private String dest_reply_id;
    private String dest_user_id;
    private String dest_user_name;
    private String reply_id;
    /**
     * Kept as a string exactly as received. No date parsing happens in this class.
     */
    private String reply_time;
    private String user_id;
    private String user_title_url;

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getCan_del() {
        return can_del;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getDest_reply_id() {
        return dest_reply_id;
    }

    public String getDest_user_id() {
        return dest_user_id;
    }

    public String getDest_user_name() {
        return dest_user_name;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setAuthor_head_img(String author_head_img) {
        this.author_head_img = author_head_img;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDest_reply_id(String dest_reply_id) {
        this.dest_reply_id = dest_reply_id;
    }

    public void setDest_user_id(String dest_user_id) {
        this.dest_user_id = dest_user_id;
    }

    public void setDest_user_name(String dest_user_name) {
        this.dest_user_name = dest_user_name;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
