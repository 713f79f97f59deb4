/*
 * Holds one reply: ids, author and target names, time, text and a can_del int. It is Serializable
 * but declares no serialVersionUID, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field therefore makes earlier serialized replies unreadable. Comment keeps these
 * in reply_list, and ReplyContent wraps a single one.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import java.io.Serializable;

public class Reply implements Serializable {
    private String reply_id;
    private String dest_user_name;
    private String author_name;
    private String reply_time;
    private String content;
    /**
     * can_del is the only non-String field; it defaults to 0 and accepts any int.
     */
    private int can_del;
    private String comment_id;
    /**
     * The dest_ fields are stored apart from user_id and author_name, so a reply keeps both its
     * own author and the user and reply it points at. Each of these stays null until set.
     */
    private String dest_reply_id;
    private String dest_user_id;
    private String user_id;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getDest_user_name() {
        return dest_user_name;
    }

    public void setDest_user_name(String dest_user_name) {
        this.dest_user_name = dest_user_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getDest_reply_id() {
        return dest_reply_id;
    }

    public void setDest_reply_id(String dest_reply_id) {
        this.dest_reply_id = dest_reply_id;
    }

    public String getDest_user_id() {
        return dest_user_id;
    }

    public void setDest_user_id(String dest_user_id) {
        this.dest_user_id = dest_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
