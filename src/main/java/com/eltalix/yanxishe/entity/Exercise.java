package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise of a course's self test: its title and options.
 */
public class Exercise implements Serializable {

    private String exercise_id;
    private String title;
    private List<ExerciseOptions> options;

    public String getExercise_id() {
        return exercise_id;
    }

    public String getTitle() {
        return title;
    }

    public List<ExerciseOptions> getOptions() {
        return options;
    }
}
