/*
 * Carries one homework answer's detail: author id, name and avatar, submit time, content, the
 * teacher's review score, and the comment and praise counts with the current user's praise flag.
 * Only the counts and the praise flag have setters, so a screen can update them in place after a
 * comment or a praise.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 一份作业回答的详情：作者、提交时间、内容（富文本）、老师评分，以及评论数、点赞数和我是否点过赞。
 */
public class AnswerDetail extends BaseNetData {
    String user_id;
    String user_name;
    String avatar;
    String submit_time;
    String content;
    float review_score;
    int comment_num;
    int praise_num;
    int is_praise;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getContent() {
        return content;
    }

    public float getReview_score() {
        return review_score;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * Only the value 1 reads as praised; 0 or any other number reads as not praised.
     */
    public boolean isPraise() {
        return is_praise == 1;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    @Override
    public boolean hasMoreData() {
        // False whatever the fields hold.
        return false;
    }
}
