/*
 * A write-only request body: two setters fill exercise_id and answer, and no getters are offered.
 */
package com.eltalix.yanxishe.entity.post;

/**
 * 一道题的回答：题目id与所选选项的id
 */
public class ExerciseAnswer {

    private String exercise_id;
    private String answer;

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
