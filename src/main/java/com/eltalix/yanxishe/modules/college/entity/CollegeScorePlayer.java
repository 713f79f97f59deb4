/*
 * One student on the personal score board: user id, name, avatar URL, company, position, rank and
 * total score, read-only and Java-serializable.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 个人积分榜中的一名学员
 */
public class CollegeScorePlayer implements Serializable {
    String user_id;
    String user_name;
    String image_url;
    String company;
    String position;
    int ranking;
    /**
     * Total score is a string, shown as given; only the rank is numeric.
     */
    String total_score;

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

    public String getTotal_score() {
        return total_score;
    }
}
