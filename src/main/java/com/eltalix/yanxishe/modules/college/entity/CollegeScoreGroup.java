/*
 * One group on the group score board: the group's name and image URL, the name of its class, its
 * rank as an int and its score as a string, all read-only.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 小组积分榜中的一个小组
 */
public class CollegeScoreGroup implements Serializable {
    String group_name;
    String group_image;
    String class_name;
    int group_ranking;
    String group_score;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_image() {
        return group_image;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getGroup_ranking() {
        return group_ranking;
    }

    public String getGroup_score() {
        return group_score;
    }
}
