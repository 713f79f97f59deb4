package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

/**
 * One row of a company study-time rank (CollegeRankNetData's lists). rankType is stamped by the
 * list it came in; the rest is one person's place: rank, study duration and unit, group.
 */
public class CollegeRankData implements Serializable {
    private int rankType;
    private String user_id;
    private int rank;
    private String name;
    private String head_img;
    private String duration;
    private String unit;
    private String group_name;
    private String extra_hint;
    private String home_page_url;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getDuration() {
        return duration;
    }

    public String getUnit() {
        return unit;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getExtra_hint() {
        return extra_hint;
    }

    public String getHome_page_url() {
        return home_page_url;
    }
}
