/*
 * Response body for a weekly ranking. It carries one StudyRank in week_rank, a user name, and a
 * list of StudyRankOther entries in week_list. It extends BaseNetData, and hasMoreData is fixed to
 * false, so no further page is ever signalled.
 */
package com.eltalix.yanxishe.modules.study.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.study.entity.StudyRank;
import com.eltalix.yanxishe.modules.study.entity.StudyRankOther;

import java.util.List;

public class StudyRankData extends BaseNetData {
    /**
     * A single rank record, kept apart from the entries in week_list.
     */
    private StudyRank week_rank;
    private String user_name;
    private List<StudyRankOther> week_list;

    public String getUser_name() {
        return user_name;
    }

    public List<StudyRankOther> getWeek_list() {
        return week_list;
    }

    public StudyRank getWeek_rank() {
        return week_rank;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWeek_list(List<StudyRankOther> week_list) {
        this.week_list = week_list;
    }

    public void setWeek_rank(StudyRank week_rank) {
        this.week_rank = week_rank;
    }

    @Override
    public String toString() {
        return "StudyRankData{" +
                "week_rank=" + week_rank +
                ", user_name='" + user_name + '\'' +
                ", week_list=" + week_list +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        // Fixed to false however long week_list is.
        return false;
    }
}
