/*
 * Serializable bean for one chest that can be grabbed: its id, title text, state and two time
 * values, kept as plain ints with getters and setters.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 描述: 可抢宝箱详情
 */
public class Gift implements Serializable {

    /**
     * Chest identifier; as an int it reads 0 until set.
     */
    private int chest_id;

    /**
     * 标题
     */
    private String roll_tips;

    /**
     * 状态
     */
    private int state;
    /**
     * 等待时间
     */
    private int wait_time;
    /**
     * 当前时间
     */
    private int cur_time;

    public int getChest_id() {
        return chest_id;
    }

    public void setChest_id(int chest_id) {
        this.chest_id = chest_id;
    }

    public String getRoll_tips() {
        return roll_tips;
    }

    public void setRoll_tips(String roll_tips) {
        this.roll_tips = roll_tips;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWait_time() {
        return wait_time;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public int getCur_time() {
        return cur_time;
    }

    public void setCur_time(int cur_time) {
        this.cur_time = cur_time;
    }

    /**
     * Prints every field so a whole chest can be logged; roll_tips shows as null when unset.
     */
    @Override
    public String toString() {
        return "Gift [chest_id=" + chest_id + ", roll_tips=" + roll_tips
                + ", state=" + state + ", wait_time=" + wait_time
                + ", cur_time=" + cur_time + "]";
    }

}
