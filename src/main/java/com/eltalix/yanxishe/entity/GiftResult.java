/*
 * Serializable bean for the outcome of one grab: the int has_no_reward and the GiftDetail of the
 * prize.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 描述: 抢宝结果
 */
public class GiftResult implements Serializable {

    /**
     * Kept as an int rather than a boolean; no values are checked here and it reads 0 until set.
     */
    private int has_no_reward;

    /**
     * 礼品信息
     */
    private GiftDetail prize_info;

    public GiftDetail getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(GiftDetail prize_info) {
        this.prize_info = prize_info;
    }

    public int getHas_no_reward() {
        return has_no_reward;
    }

    public void setHas_no_reward(int has_no_reward) {
        this.has_no_reward = has_no_reward;
    }

    @Override
    public String toString() {
        return "GiftResult [prize_info=" + prize_info + ", has_no_reward="
                + has_no_reward + "]";
    }

}
