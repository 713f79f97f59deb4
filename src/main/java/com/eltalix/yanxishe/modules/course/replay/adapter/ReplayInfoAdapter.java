/*
 * Lists ExerciseAnswerNet entries in cell_exercise_sample_v3 rows; convert passes each entry
 * through bindAnswer to ExerciseAnswerHolderV3.setData, which does all the drawing.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;

import java.util.List;

public class ReplayInfoAdapter extends BaseQuickAdapter<ExerciseAnswerNet, ExerciseAnswerHolderV3> {
    public ReplayInfoAdapter(List<ExerciseAnswerNet> data) {
        super(R.layout.cell_exercise_sample_v3, data);
    }

    @Override
    protected void convert(ExerciseAnswerHolderV3 helper, ExerciseAnswerNet item) {
        bindAnswer(helper, item);
    }

    protected void bindAnswer(ExerciseAnswerHolderV3 holder, ExerciseAnswerNet answer) {
        holder.setData(answer);
    }
}
