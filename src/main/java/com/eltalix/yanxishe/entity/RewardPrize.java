package com.eltalix.yanxishe.entity;

/**
 * The reward prize under the package the older screens import it from.
 */
public class RewardPrize extends com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize {

}
