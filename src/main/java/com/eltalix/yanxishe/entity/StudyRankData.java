/*
 * Groups one StudyRank in week_rank, a user name and a list of StudyRankOther entries. Its
 * toString nests StudyRank's own toString and the list's toString, so a null for either prints as
 * null.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class StudyRankData {
    private StudyRank week_rank;
    private String user_name;
    private List<StudyRankOther> week_list;

    public StudyRank getWeek_rank() {
        return week_rank;
    }

    public void setWeek_rank(StudyRank week_rank) {
        this.week_rank = week_rank;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Returns the stored list reference or null, so null must be handled before iterating.
     */
    public List<StudyRankOther> getWeek_list() {
        return week_list;
    }

    public void setWeek_list(List<StudyRankOther> week_list) {
        this.week_list = week_list;
    }

    @Override
    public String toString() {
        return "StudyRankData{" +
                "week_rank=" + week_rank +
                ", user_name='" + user_name + '\'' +
                ", week_list=" + week_list +
                '}';
    }
}
