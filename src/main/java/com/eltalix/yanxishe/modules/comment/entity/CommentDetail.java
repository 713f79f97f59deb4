/*
 * Carries the data of one comment: string ids and text, author fields, counts, int flags, a scale
 * and a star value. All state sits in plain fields with matching getters and setters and no
 * checks, so every value reads back exactly as last set. The class is Serializable, and
 * Comment.getComment_info returns it alongside that comment's replies.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class CommentDetail extends BaseNetData implements Serializable {
    private String comment_id;
    private String content;
    private String comment_time;
    private String author_name;
    private String author_head_img;
    private String author_title;
    /**
     * Counts are primitive and start at 0. Nothing here ties reply_num to the size of the
     * enclosing Comment's reply_list, so the two can differ unless the caller sets both.
     */
    private int like_num;
    private int reply_num;
    /**
     * The is_ flags and can_del are ints, not booleans, and any int is accepted. Code that reads
     * them must decide for itself which values count as set.
     */
    private int is_self_like;
    private int is_reviewer_comment;
    private int can_del;
    private int head_img_type;
    private String author_id;
    /**
     * scale is a double while user_star is a float, so a value moved from scale into user_star
     * needs an explicit cast and loses precision.
     */
    private double scale;
    /**
     * answer_id is the only int id. When never set it reads 0, whereas the String ids read null.
     */
    private int answer_id;
    private String user_title_url;
    private int is_excellent;
    private float user_star;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public void setAuthor_head_img(String author_head_img) {
        this.author_head_img = author_head_img;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getIs_self_like() {
        return is_self_like;
    }

    public void setIs_self_like(int is_self_like) {
        this.is_self_like = is_self_like;
    }

    public int getIs_reviewer_comment() {
        return is_reviewer_comment;
    }

    public void setIs_reviewer_comment(int is_reviewer_comment) {
        this.is_reviewer_comment = is_reviewer_comment;
    }

    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    public int getHead_img_type() {
        return head_img_type;
    }

    public void setHead_img_type(int head_img_type) {
        this.head_img_type = head_img_type;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public float getUser_star() {
        return user_star;
    }

    public void setUser_star(float user_star) {
        this.user_star = user_star;
    }


    /**
     * Always returns false, whatever the other fields hold.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
