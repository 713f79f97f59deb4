/*
 * Holds a comment-list response with a review list and a regular comment list, which getList
 * merges into one list for display.
 */
package com.eltalix.yanxishe.modules.training.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表数据
 */

public class TrainingCommentData extends BaseNetListData<TrainingComment> {

    private int total_num;//	学生观点点评总数，用于分页
    private List<TrainingComment> review_list; //优质点评数组
    private List<TrainingComment> comment_list;//普通点评数组

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<TrainingComment> getReview_list() {
        return review_list;
    }

    public void setReview_list(List<TrainingComment> review_list) {
        this.review_list = review_list;
    }

    public List<TrainingComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<TrainingComment> comment_list) {
        this.comment_list = comment_list;
    }

    @Override
    public boolean hasMoreData() {
        // More data is reported only when the regular list holds more than three comments: three
        // gives false, four gives true; review_list is not counted.
        return !ListUtils.isEmpty(comment_list) && (comment_list.size() > 3);
    }

    public int getReviewCommentSize() {
        return review_list == null ? 0 : review_list.size();
    }

    @Override
    public List<TrainingComment> getList() {
        List<TrainingComment> result = new ArrayList<>();

        // Review comments are put first only when getRequestCode() returns 0, so any other request
        // code yields only the regular comments. The result is a new list, so callers can change
        // it without touching the fields.
        if (getRequestCode() == 0 && review_list != null) {
            result.addAll(review_list);
        }

        if (comment_list != null) {
            result.addAll(comment_list);
        }

        return result;
    }

    public List<TrainingComment> getTotalCommentList(int total_num) {
        return null;
    }
}
