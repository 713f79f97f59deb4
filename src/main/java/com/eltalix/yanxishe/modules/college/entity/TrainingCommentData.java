/*
 * Wraps a paged comment response that carries a list of plain comments, a list of review comments
 * and a total count. getList merges the two lists into one list for the shared list template.
 * Review comments are put in only when getRequestCode() returns 0. hasMoreData decides from the
 * size of the plain comment list alone whether another page is expected.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class TrainingCommentData extends BaseNetListData<TrainingComment> {
    private  List<TrainingComment> comment_list;
    private int total_num;
    private List<TrainingComment> review_list;

    public List<TrainingComment> getComment_list() {
        return comment_list;
    }

    public List<TrainingComment> getTotalCommentList(int oldCommentCount) {
        return null;
    }

    @Override
    public List<TrainingComment> getList() {
        // Builds a fresh list on every call, so a caller that edits it does not change
        // comment_list or review_list.
        List<TrainingComment> list = new ArrayList<>();
        // Reviews are only placed at the head when the request code is 0. For example, with code
        // 0, 2 reviews and 5 comments the result has 7 items with the reviews first; with any
        // other code it has only the 5 comments.
        if(getRequestCode() == 0){
            if(review_list != null){
                list.addAll(review_list);
            }
        }
        if(comment_list != null){
            list.addAll(comment_list);
        }
        return list;
    }
    
    /**
     * Returns 0 for a null review list, which lets callers count the leading review rows that
     * getList put in.
     */
    public int getReviewCommentSize() {
    	return review_list == null ? 0 : review_list.size();
    }

    public List<TrainingComment> getReview_list() {
        return review_list;
    }

    public int getTotal_num() {
        return total_num;
    }

    /**
     * True only when there are more than 3 plain comments; 3 comments give false and 4 give true,
     * while review_list is never counted.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(comment_list) && comment_list.size() > 3;
    }

    public void setComment_list(List<TrainingComment> comment_list) {
        this.comment_list = comment_list;
    }

    public void setReview_list(List<TrainingComment> review_list) {
        this.review_list = review_list;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    
}
