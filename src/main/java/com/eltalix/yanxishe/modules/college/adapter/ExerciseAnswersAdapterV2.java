/*
 * List adapter that hands each exercise answer to its view holder, which fills in the row itself.
 * convert only delegates to bindAnswer, a protected hook that subclasses can override to change
 * how a row is bound. The page source given to the constructor is only stored.
 */
package com.eltalix.yanxishe.modules.college.adapter;

import com.eltalix.yanxishe.base.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.modules.college.vm.ExerciseAnswerHolderV4;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;

import java.util.List;

public class ExerciseAnswersAdapterV2 extends XBaseQuickAdapter<ExerciseAnswerNet, ExerciseAnswerHolderV4> {

    String pageSource;

    @Override
    protected void convert(ExerciseAnswerHolderV4 holder, ExerciseAnswerNet answer) {
        bindAnswer(holder, answer);
    }

    public ExerciseAnswersAdapterV2(int viewRes, List datas, String pageSource) {
        super(viewRes, datas);
        this.pageSource = pageSource;
    }

    protected void bindAnswer(ExerciseAnswerHolderV4 holder, ExerciseAnswerNet answer) {
        holder.setData(answer);
    }
}
