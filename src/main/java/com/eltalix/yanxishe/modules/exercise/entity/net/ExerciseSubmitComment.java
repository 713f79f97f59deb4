/*
 * Holds the server's reply after a review comment is submitted: how many items the user has now
 * reviewed and the courses that still have answers awaiting review. It reports no further data.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ExerciseSubmitComment extends BaseNetData {
    /**
     * has_reviewed_num : int 已审核题目次数
     */

    List<ExercisePenddingReviewInfo> reset_review_info;
    int has_reviewed_num;

    /**
     * Returned as held and may be null if the reply had no such list.
     */
    public List<ExercisePenddingReviewInfo> getReset_review_info() {
        return reset_review_info;
    }

    public void setReset_review_info(List<ExercisePenddingReviewInfo> reset_review_info) {
        this.reset_review_info = reset_review_info;
    }

    public int getHas_reviewed_num() {
        return has_reviewed_num;
    }

    public void setHas_reviewed_num(int has_reviewed_num) {
        this.has_reviewed_num = has_reviewed_num;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
