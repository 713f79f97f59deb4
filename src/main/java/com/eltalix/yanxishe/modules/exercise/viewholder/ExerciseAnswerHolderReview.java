/*
 * A review-preview holder that adds no behaviour of its own: construction and setData both pass
 * straight through to ExerciseAnswerHolderV2.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;

/**
 * 复习预览
 */
public class ExerciseAnswerHolderReview extends ExerciseAnswerHolderV2 {


    public ExerciseAnswerHolderReview(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ExerciseAnswerNet data) {
        super.setData(data);
    }

}
