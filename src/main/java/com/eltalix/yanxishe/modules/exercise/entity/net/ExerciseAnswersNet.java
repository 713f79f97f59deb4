/*
 * Paged answer-list response: answer_list holds the rows of one page and answer_number holds a
 * separate count. getList returns the same list to the shared list base type. hasMoreData depends
 * only on that list.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：答案列表
 */
public class ExerciseAnswersNet extends BaseNetListData<ExerciseAnswerNet> implements Serializable {
    int answer_number; //答案的数量
    List<ExerciseAnswerNet> answer_list;//答案列表

    @Override
    public boolean hasMoreData() {
        // True exactly when ListUtils.isEmpty returns false for this page, so a page of ten rows
        // gives true; answer_number is never consulted.
        return !ListUtils.isEmpty(answer_list);
    }

    @Override
    public String toString() {
        return "ExerciseAunsersNet{" +
                "answer_number=" + answer_number +
                ", practice_answer_list=" + answer_list +
                '}';
    }

    public int getAnswer_number() {
        return answer_number;
    }

    public void setAnswer_number(int answer_number) {
        this.answer_number = answer_number;
    }

    public List<ExerciseAnswerNet> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<ExerciseAnswerNet> answer_list) {
        this.answer_list = answer_list;
    }

    @Override
    public List<ExerciseAnswerNet> getList() {
        return answer_list;
    }
}
