package com.eltalix.yanxishe.entity.post;

/**
 * The reward order body under the package the older screens import it from; they also send the
 * user and the reward the order is for.
 */
public class RewardCourse extends com.eltalix.yanxishe.modules.course.reward.entity.post.RewardCourse {
    private String uid;
    private String reward_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }
}
