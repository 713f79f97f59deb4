/*
 * Network data model for one comment, with its author, permissions, counters and feedback state.
 * It adds two boolean views over integer flags and reports that it has no more data to load.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import com.eltalix.connect.bean.BaseNetData;

public class CommentDetail extends BaseNetData {

    private int answer_id;
    private String author_head_img;
    private String author_id;
    private String author_name;
    private String author_title;
    /**
     * Integer flags. Only can_feedback is interpreted here, in isCanFeedback.
     */
    private int can_del;
    private int can_feedback;
    private String comment_id;
    private String comment_time;
    private String content;
    /**
     * Read by noFeedback, where 0 means no feedback has been given. Other values are kept as
     * received.
     */
    private int feedback_state;
    private int head_img_type;
    private int is_excellent;
    private int is_reviewer_comment;
    private int is_self_like;
    private int like_num;
    private int reply_num;
    private String spec_words;
    /**
     * The only non-integer number in the model. It is stored and returned unchanged.
     */
    private float user_star;
    private String user_title_url;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public String getAuthor_id() {
        return author_id;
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

    public int getCan_feedback() {
        return can_feedback;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getContent() {
        return content;
    }

    public int getFeedback_state() {
        return feedback_state;
    }

    public int getHead_img_type() {
        return head_img_type;
    }

    public int getIs_excellent() {
        return is_excellent;
    }

    public int getIs_reviewer_comment() {
        return is_reviewer_comment;
    }

    public int getIs_self_like() {
        return is_self_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getSpec_words() {
        return spec_words;
    }

    public float getUser_star() {
        return user_star;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setAuthor_head_img(String author_head_img) {
        this.author_head_img = author_head_img;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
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

    public void setCan_feedback(int can_feedback) {
        this.can_feedback = can_feedback;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedback_state(int feedback_state) {
        this.feedback_state = feedback_state;
    }

    public void setHead_img_type(int head_img_type) {
        this.head_img_type = head_img_type;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public void setIs_reviewer_comment(int is_reviewer_comment) {
        this.is_reviewer_comment = is_reviewer_comment;
    }

    public void setIs_self_like(int is_self_like) {
        this.is_self_like = is_self_like;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setSpec_words(String spec_words) {
        this.spec_words = spec_words;
    }

    public void setUser_star(float user_star) {
        this.user_star = user_star;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public boolean isCanFeedback() {
        // True only for exactly 1. Zero, 2 or any other value counts as not allowed.
        return can_feedback == 1;
    }

    public boolean noFeedback() {
        // The int default is 0, so a detail whose feedback_state was never set also counts as
        // having no feedback.
        return feedback_state == 0;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
