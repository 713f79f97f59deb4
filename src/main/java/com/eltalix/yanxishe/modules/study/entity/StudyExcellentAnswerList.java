/*
 * Network data wrapping a list of exercise answers. hasMoreData always returns false, whatever the
 * list holds.
 */
package com.eltalix.yanxishe.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;

import java.util.List;

public class StudyExcellentAnswerList extends BaseNetData {
    private List<ExerciseAnswerNet> answer_list;

    public List<ExerciseAnswerNet> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<ExerciseAnswerNet> answer_list) {
        this.answer_list = answer_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
