/*
 * Request body that adds an exercise id and a chosen option index, both as strings, to BasePost's
 * fields; both getters return an empty string instead of null when a value is unset.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class SubExercisePost extends BasePost {
    private String exercise_id;
    private String option_index;

    public String getExercise_id() {
        return exercise_id==null?"":exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getOption_index() {
        return option_index==null?"":option_index;
    }

    public void setOption_index(String option_index) {
        this.option_index = option_index;
    }
}
