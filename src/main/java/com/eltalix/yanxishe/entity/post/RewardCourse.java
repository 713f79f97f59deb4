package com.eltalix.yanxishe.entity.post;

/**
 * The reward order body under the package the older screens import it from.
 */
public class RewardCourse extends com.eltalix.yanxishe.modules.course.reward.entity.post.RewardCourse {

}
