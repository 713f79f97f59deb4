/*
 * Wraps one ExerciseDetailForReview in answer_detail, which is returned as stored and is null
 * unless set; hasMoreData always answers false.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Description：在审核条目中的答案详情
 */
public class ExerciseDetailForReviewData extends BaseNetData {
    ExerciseDetailForReview answer_detail;

    public ExerciseDetailForReview getAnswer_detail() {
        return answer_detail;
    }

    public void setAnswer_detail(ExerciseDetailForReview answer_detail) {
        this.answer_detail = answer_detail;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
