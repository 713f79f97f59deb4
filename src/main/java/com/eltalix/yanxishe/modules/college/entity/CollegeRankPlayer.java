/*
 * One student in a ranking list: user id, name, avatar URL, company and position, rank, credit and
 * study time, read-only and Java-serializable.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 排行榜中的一名学员
 */
public class CollegeRankPlayer implements Serializable {
    String user_id;
    String user_name;
    String image_url;
    String company;
    String position;
    /**
     * Rank is an int, while credit and study time stay strings and are shown as given.
     */
    int ranking;
    String credit;
    String study_time;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public int getRanking() {
        return ranking;
    }

    public String getCredit() {
        return credit;
    }

    public String getStudy_time() {
        return study_time;
    }
}
