/*
 * A read-only holder: every field is package-private with a getter and no setter, so code outside
 * this package can only read an answer. None of the fields has an initial value, so strings start
 * as null and counts and flags as 0.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 作业列表里的一份回答：作者、内容、配图、评论数和点赞数，以及批改状态 type
 * （0 未批改，1 已批改，2 优秀，3 需重做）。
 */
public class TaskAnswer {
    int answer_id;
    String user_id;
    String user_name;
    String avatar;
    String content;
    String image;
    int comment_num;
    int praise_num;
    /**
     * is_praise is an int rather than a boolean, and getIs_praise returns it unchanged, so callers
     * compare it against a number themselves.
     */
    int is_praise;
    int type;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getType() {
        return type;
    }
}
