/*
 * Carries one answer submission, made up of the exercise id, the chosen option_index and the
 * seconds used, all held as strings. createSubExercisePost builds it from an ExerciseInfo and the
 * picked option.
 */
package com.eltalix.yanxishe.modules.course.selftest.entity;

import com.eltalix.yanxishe.base.BasePost;

public class SubExercisePost extends BasePost {
    /**
     * 习题的id
     */
    private String exercise_id;
    /**
     * 用户的选择
     */
    private String option_index;
    /**
     * 这个题用了多少时间，单位s
     */
    private String used_time;

    /**
     * Numbers are turned into text by string concatenation; for example usedTime 7 becomes "7". A
     * null exercise or option leaves that field null, which the getters report as "". used_time is
     * always filled.
     */
    public static SubExercisePost createSubExercisePost(ExerciseInfo entityInfo, ExerciseInfo.ExerciseOption exerciseOption, long usedTime) {
        SubExercisePost subExercisePost = new SubExercisePost();
        if (entityInfo != null) {
            subExercisePost.setExercise_id(entityInfo.getExercise_id() + "");
        }
        if (exerciseOption != null) {
            subExercisePost.setOption_index(exerciseOption.getOption_index() + "");
        }
        subExercisePost.setUsed_time(usedTime + "");
        return subExercisePost;
    }

    public String getExercise_id() {
        return exercise_id == null ? "" : exercise_id;
    }

    public String getOption_index() {
        return option_index == null ? "" : option_index;
    }

    public String getUsed_time() {
        return used_time == null ? "" : used_time;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public void setOption_index(String option_index) {
        this.option_index = option_index;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

}
