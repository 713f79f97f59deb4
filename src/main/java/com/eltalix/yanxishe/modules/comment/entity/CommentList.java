/*
 * Response body for a comment page: a total count plus three separately held lists of Comment
 * (regular, hot and excellent), with plain accessors and a paging flag that is fixed at false.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CommentList extends BaseNetData {

    /**
     * Kept apart from the list sizes; nothing in this class checks the count against the lists,
     * which may also be null until set.
     */
    private int total_comment_num;
    private List<Comment> comment_list;
    private List<Comment> hot_comment_list;
    private List<Comment> excellent_comments_list;

    public int getTotal_comment_num() {
        return total_comment_num;
    }

    public void setTotal_comment_num(int total_comment_num) {
        this.total_comment_num = total_comment_num;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public List<Comment> getHot_comment_list() {
        return hot_comment_list;
    }

    public void setHot_comment_list(List<Comment> hot_comment_list) {
        this.hot_comment_list = hot_comment_list;
    }

    public List<Comment> getExcellent_comments_list() {
        return excellent_comments_list;
    }

    public void setExcellent_comments_list(List<Comment> excellent_comments_list) {
        this.excellent_comments_list = excellent_comments_list;
    }

    @Override
    public String toString() {
        return "CommentList{" +
                "total_comment_num=" + total_comment_num +
                ", comment_list=" + comment_list +
                ", hot_comment_list=" + hot_comment_list +
                '}';
    }

    /**
     * Answers false whatever total_comment_num or the list sizes are, so code asking BaseNetData
     * for more pages never gets a yes from this response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
