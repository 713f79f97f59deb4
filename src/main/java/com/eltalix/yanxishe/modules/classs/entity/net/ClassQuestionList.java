/*
 * Response bean holding a list of Exercise items and a bottom text string; hasMoreData always
 * returns false, so no further page is requested.
 */
package com.eltalix.yanxishe.modules.classs.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.Exercise;

import java.util.List;

/**
 * 考试题目列表
 */

public class ClassQuestionList extends BaseNetData {

    private List<Exercise> exercise_list;
    private String bottom;

    public List<Exercise> getExercise_list() {
        return exercise_list;
    }

    public void setExercise_list(List<Exercise> exercise_list) {
        this.exercise_list = exercise_list;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Prints both fields, and the list is rendered through its own toString.
     */
    @Override
    public String toString() {
        return "ClassQuestionList{" +
                "exercise_list=" + exercise_list +
                ", bottom='" + bottom + '\'' +
                '}';
    }
}
