/*
 * One class on the class score board: its name, image URL, rank and score, read-only; the rank is
 * an int and the score a string.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 班级积分榜中的一个班级
 */
public class CollegeScoreClass implements Serializable {
    String class_name;
    String class_image;
    int class_ranking;
    String class_score;

    public String getClass_name() {
        return class_name;
    }

    public String getClass_image() {
        return class_image;
    }

    public int getClass_ranking() {
        return class_ranking;
    }

    public String getClass_score() {
        return class_score;
    }
}
