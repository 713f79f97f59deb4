/*
 * Plain serializable bean for a reward's settings, prizes and teacher; its getters and setters
 * only store and return values, with no checks and no copying. Of its data, RewardHelper reads
 * just the prize list, and it turns each entry of that list into one prize row.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.yanxishe.entity.RewardTeacher;

import java.io.Serializable;
import java.util.List;

public class RewardInfo implements Serializable {

    private String reward_id;
    private String reward_is_open;
    private List<Integer> money_grading_list;
    private int state;
    /**
     * Stored apart from prize_list, and nothing here keeps it equal to that list's size, so code
     * that counts prizes should not assume the two match.
     */
    private int prize_num;
    /**
     * May be null or empty; either case still yields a prize title row, but with no prize rows
     * under it.
     */
    private List<RewardPrize> prize_list;
    private RewardTeacher teacher_info;

    public List<Integer> getMoney_grading_list() {
        return money_grading_list;
    }

    public List<RewardPrize> getPrize_list() {
        return prize_list;
    }

    public int getPrize_num() {
        return prize_num;
    }

    public String getReward_id() {
        return reward_id;
    }

    public String getReward_is_open() {
        return reward_is_open;
    }

    public int getState() {
        return state;
    }

    public RewardTeacher getTeacher_info() {
        return teacher_info;
    }

    public void setMoney_grading_list(List<Integer> money_grading_list) {
        this.money_grading_list = money_grading_list;
    }

    public void setPrize_list(List<RewardPrize> prize_list) {
        this.prize_list = prize_list;
    }

    public void setPrize_num(int prize_num) {
        this.prize_num = prize_num;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_is_open(String reward_is_open) {
        this.reward_is_open = reward_is_open;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeacher_info(RewardTeacher teacher_info) {
        this.teacher_info = teacher_info;
    }


}
