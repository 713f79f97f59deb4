/*
 * Holds one comment from a comment list: its author, the user it replies to, text, time, score,
 * avatar, badge, a reply flag and a local draft string. String getters turn a null field into an
 * empty string so that display code needs no null checks. The draft getter is the one string
 * accessor that returns its field unchanged, so it can be null. The object is Serializable and
 * gets its unique key from UniqueKeys.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

public class TrainingComment implements Serializable,UniqueKeyed {

     String comment_id;//评论ID
     String user_id;//用户ID
     String to_user_id;//被回复的用户ID
     String to_user_name;//被回复的用户名
     String content;//评论的内容
     String create_time;//时间
     /**
      * Holds 0 until set, because a primitive float field has no null state.
      */
     float scale;//评论的分数
     String head_image;//头像
     String user_name;
     String user_title_url;//用户勋章
     /**
      * Stored as an int flag, and isCanReply reads it as true only for the value 1, so 0, 2 or -1
      * all mean no reply.
      */
     int can_reply;//是否能回复
    /**
     * Local text with no null guard in its getter; it is not one of the fields that fall back to
     * an empty string.
     */
    String currentCommentDraft;

    public String getComment_id() {
        return comment_id == null?"":comment_id;
    }

    public String getContent() {
        return content == null?"":content;
    }

    public String getCreate_time() {
        return create_time == null?"":create_time;
    }
    public String getCurrentCommentDraft() {
        return currentCommentDraft;
    }
    public String getHead_image() {
        return head_image == null?"":head_image;
    }

    public float getScale() {
        return scale;
    }

    public String getTo_user_id() {
        return to_user_id == null?"":to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name == null?"":to_user_name;
    }

    public String getUser_id() {
        return user_id == null?"":user_id;
    }

    public String getUser_name() {
        return user_name == null?"":user_name;
    }

    public String getUser_title_url() {
        return user_title_url == null?"":user_title_url;
    }

    /**
     * Compares with 1 exactly; for example, a can_reply of 2 returns false.
     */
    public boolean isCanReply() {
        return can_reply == 1;
    }

    public void setCan_reply(int can_reply) {
        this.can_reply = can_reply;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrentCommentDraft(String currentCommentDraft) {
        this.currentCommentDraft = currentCommentDraft;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    /**
     * Passes the whole object to UniqueKeys.keyOf instead of returning one field, so this class
     * does not itself decide which fields make the key.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
