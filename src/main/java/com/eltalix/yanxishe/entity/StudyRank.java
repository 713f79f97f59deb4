/*
 * Holds a study period and a rank value, both as Strings, so a numeric rank must be parsed by the
 * caller; StudyRankData embeds one of these as week_rank.
 */
package com.eltalix.yanxishe.entity;

public class StudyRank {
    private String study_period;
    private String rank_value;

    public String getStudy_period() {
        return study_period;
    }

    public void setStudy_period(String study_period) {
        this.study_period = study_period;
    }

    public String getRank_value() {
        return rank_value;
    }

    public void setRank_value(String rank_value) {
        this.rank_value = rank_value;
    }

    @Override
    public String toString() {
        return "StudyRank{" +
                "study_period='" + study_period + '\'' +
                ", rank_value='" + rank_value + '\'' +
                '}';
    }
}
