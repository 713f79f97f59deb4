/*
 * Holds one user's entry in a reward ranking as plain fields with matching getters and setters. It
 * implements Serializable, so standard Java serialization can write and read it whole. Every value
 * stays at its Java default (null or 0) until its setter is called.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import java.io.Serializable;

/**
 * 描述：打赏排行榜用户实体
 */

public class RewardUser implements Serializable {
    private String user_name;
    private String user_phone;
    /**
     * An int that defaults to 0. Position in the ranking is whatever number is stored, not derived
     * here.
     */
    private int reward_rank;
    /**
     * Number of rewards, separate from the amount held in reward_money.
     */
    private int reward_count;
    /**
     * Held as a long, so totals above the int maximum of 2147483647 still fit.
     */
    private long reward_money;
    private String prize_content;
    /**
     * A string for the avatar image.
     */
    private String head_image;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public int getReward_rank() {
        return reward_rank;
    }

    public void setReward_rank(int reward_rank) {
        this.reward_rank = reward_rank;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public long getReward_money() {
        return reward_money;
    }

    public void setReward_money(long reward_money) {
        this.reward_money = reward_money;
    }

    public String getPrize_content() {
        return prize_content;
    }

    public void setPrize_content(String prize_content) {
        this.prize_content = prize_content;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }
}
