/*
 * One member row of a group's score detail: user id, name, avatar URL, rank and total score, all
 * read-only, usable as a multi-list item through IBaseMultiItemEntity.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * 小组积分明细的一条记录
 */
public class CollegeGroupScoreDetailItem implements IBaseMultiItemEntity {
    String user_id;
    String user_name;
    String image_url;
    int ranking;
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

    public int getRanking() {
        return ranking;
    }

    public String getTotal_score() {
        return total_score;
    }
}
