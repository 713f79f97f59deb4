/*
 * Carries a class's study-time figures: first, second and max values, the ranking, the total study
 * time and the current week's time. ClassesInfo.getProgress_config overwrites ranking and
 * total_study_time on each read with the class's top-level values.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

public class ClassStudyProgress implements Serializable{
    float first;
    float second;
    float max;
    int ranking;//排名
    float total_study_time;
    float current_week_study_time;

    /**
     * The arguments come in a different order from the fields: current week first, then first,
     * second, max, ranking and total.
     */
    public ClassStudyProgress(float current_week_study_time, float first, float second, float max, int ranking, float total_study_time) {
        this.current_week_study_time = current_week_study_time;
        this.first = first;
        this.second = second;
        this.max = max;
        this.ranking = ranking;
        this.total_study_time = total_study_time;
    }

    public float getCurrent_week_study_time() {
        return current_week_study_time;
    }

    public float getFirst() {
        return first;
    }

    public float getMax() {
        return max;
    }

    public int getRanking() {
        return ranking;
    }

    public float getSecond() {
        return second;
    }

    public float getTotal_study_time() {
        return total_study_time;
    }

    public void setCurrent_week_study_time(float current_week_study_time) {
        this.current_week_study_time = current_week_study_time;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public void setTotal_study_time(float total_study_time) {
        this.total_study_time = total_study_time;
    }
}
