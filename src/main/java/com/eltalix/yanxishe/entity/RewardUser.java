/*
 * Carries one ranked reward entry for a user: display name, phone, avatar image, rank, count,
 * money amount and prize text, each set and read through plain accessors with no checks. It
 * implements Serializable without declaring a serialVersionUID, so the default one is computed
 * from the class shape, and adding, removing or renaming a field makes earlier serialized copies
 * unreadable.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class RewardUser implements Serializable {

    private String user_name;
    private String user_phone;
    private String head_image;
    /**
     * The three counters are primitive ints, so a value never set reads as 0 rather than null, and
     * a caller cannot tell a missing rank from rank 0.
     */
    private int reward_rank;
    private int reward_count;
    private int reward_money;
    private String prize_content;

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

    public int getReward_money() {
        return reward_money;
    }

    public void setReward_money(int reward_money) {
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

    @Override
    public String toString() {
        // Prints fields in declaration order, not accessor order, with unset strings shown as
        // 'null', e.g. head_image='null'.
        return "RewardUser{" +
                "user_name='" + user_name + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", head_image='" + head_image + '\'' +
                ", reward_rank=" + reward_rank +
                ", reward_count=" + reward_count +
                ", reward_money=" + reward_money +
                ", prize_content='" + prize_content + '\'' +
                '}';
    }
}
