/*
 * Carries a placement test's exercise list and a bottom string, read only through getters, with no
 * setters.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 分班测试的题目列表
 */
public class ExerciseList {

    private List<Exercise> exercise_list;
    private String bottom;

    public List<Exercise> getExercise_list() {
        return exercise_list;
    }

    public String getBottom() {
        return bottom;
    }
}
