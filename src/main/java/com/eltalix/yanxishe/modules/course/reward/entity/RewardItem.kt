/*
 * Pairs a RewardObject with its RewardRank; serializing it requires both parts to be serializable.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class RewardItem(val reward_object: RewardObject, val reward_rank: RewardRank) : Serializable
