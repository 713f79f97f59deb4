/*
 * Holds one ranking record as two strings, a study period and a rank value, with plain getters and
 * setters and a toString that quotes both fields; it implements Serializable, so the whole record
 * can be serialized.
 */
package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;

/**
 * @function 排名
 */
public class StudyRank implements Serializable {
    private String study_period;
    private String rank_value;

    public String getRank_value() {
        return rank_value;
    }

    public String getStudy_period() {
        return study_period;
    }

    public void setRank_value(String rank_value) {
        this.rank_value = rank_value;
    }

    public void setStudy_period(String study_period) {
        this.study_period = study_period;
    }

    @Override
    public String toString() {
        return "StudyRank{" +
                "study_period='" + study_period + '\'' +
                ", rank_value='" + rank_value + '\'' +
                '}';
    }
}
