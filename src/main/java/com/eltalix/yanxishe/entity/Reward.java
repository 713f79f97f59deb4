package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reward (tip) of a course as the older reward screens read it: handed between them as the
 * Serializable extra "reward" and inside {@link RewardResult} / {@link RewardFuLiResult} as reward_info.
 */
public class Reward implements Serializable {

    private String reward_id;
    /** "yes" or "no". */
    private String reward_is_open;
    private String teacher_name;
    private String teacher_head_image;
    private RewardTeacher teacher_info;
    private List<RewardPrize> prize_list;

    public String getReward_id() {
        return reward_id;
    }

    public String getReward_is_open() {
        return reward_is_open;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public RewardTeacher getTeacher_info() {
        return teacher_info;
    }

    public List<RewardPrize> getPrize_list() {
        return prize_list;
    }
}
