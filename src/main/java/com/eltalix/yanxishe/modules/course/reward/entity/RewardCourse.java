package com.eltalix.yanxishe.modules.course.reward.entity;

/**
 * The reward order body under the package some screens import it from.
 */
public class RewardCourse extends com.eltalix.yanxishe.modules.course.reward.entity.post.RewardCourse {

}
