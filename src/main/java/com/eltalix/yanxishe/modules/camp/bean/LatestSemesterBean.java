/*
 * Holds the latest_semester object from CampListBean: the semester id, its title and an exercise
 * id, filled by Gson from the annotated keys and Serializable as plain fields.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatestSemesterBean implements Serializable {

    @SerializedName("semester_id")
    private int semesterId;
    @SerializedName("title")
    private String title;
    @SerializedName("jump_exercise_id")
    private int jumpExerciseId;

    public int getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    /**
     * Returns null when the title key is absent, unlike the empty-string getters of
     * CampListItemBean.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJumpExerciseId() {
        return jumpExerciseId;
    }

    public void setJumpExerciseId(int jumpExerciseId) {
        this.jumpExerciseId = jumpExerciseId;
    }

    @Override
    public String toString() {
        // Prints the label LatestSemester, not the class name.
        return "LatestSemester{" +
                "semesterId=" + semesterId +
                ", title='" + title + '\'' +
                ", jumpExerciseId=" + jumpExerciseId +
                '}';
    }
}
