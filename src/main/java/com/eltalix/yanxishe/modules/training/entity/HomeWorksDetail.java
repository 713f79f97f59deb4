/*
 * Holds one page of a homework: the exercise content, the number of students who answered and the
 * answers in this page.
 */
package com.eltalix.yanxishe.modules.training.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 作业详情
 */

public class HomeWorksDetail extends BaseNetData {

    int total_num; //答题同学数量
    List<AnswerDetail> answer_list;//答案列表
    TrainingEditContentMeta exercise_detail;//题目内容

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<AnswerDetail> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AnswerDetail> answer_list) {
        this.answer_list = answer_list;
    }

    public TrainingEditContentMeta getExercise_detail() {
        return exercise_detail;
    }

    public void setExercise_detail(TrainingEditContentMeta exercise_detail) {
        this.exercise_detail = exercise_detail;
    }

    /**
     * True exactly when answer_list has at least one entry; a null or empty list reports no more
     * data.
     */
    @Override
    public boolean hasMoreData() {
        return !ListUtils.isEmpty(answer_list);
    }
}
