/*
 * Binds answer rows of a quick adapter: convert casts each holder and item and hands them to
 * bindAnswerData, which delegates all binding to ExerciseAnswerHolderV3.setData.
 */
package com.eltalix.yanxishe.modules.exercise.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.base.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;

import java.util.List;

public class ExerciseAnswersAdapter extends XBaseQuickAdapter {

    String source;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts assume the adapter creates ExerciseAnswerHolderV3 holders and holds
        // ExerciseAnswerNet items; anything else throws ClassCastException.
        ExerciseAnswerHolderV3 holder = (ExerciseAnswerHolderV3) helper;
        bindAnswerData(holder, (ExerciseAnswerNet) item);
    }

    public ExerciseAnswersAdapter(int layoutResId, List<ExerciseAnswerNet> data, String source) {
        super(layoutResId, data);
        this.source = source;
    }
    protected void bindAnswerData(ExerciseAnswerHolderV3 holder, ExerciseAnswerNet answerItem) {
        holder.setData(answerItem);
    }

}
