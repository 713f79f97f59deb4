/*
 * Read-only holder for one article comment: its author, their class title, the text, the like flag
 * and count, and the time.
 */
package com.eltalix.yanxishe.entity;

/**
 * 文章评论
 */
public class ArtCommentDetail {

    private String id;
    private String name;
    private String head_img;
    private String class_title;
    private String content;
    /**
     * Like flag and count are ints without setters, so a new like state can only be shown by
     * replacing the object.
     */
    private int is_self_like;
    private int like_num;
    private String comment_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getContent() {
        return content;
    }

    public int getIs_self_like() {
        return is_self_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getComment_time() {
        return comment_time;
    }
}
