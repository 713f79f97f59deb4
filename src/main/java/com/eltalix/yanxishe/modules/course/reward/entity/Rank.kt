/*
 * Holds one ranking row with non-null fields, where reward_rank is the only Int and the money and
 * count values stay strings.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class Rank(
        val prize_content: String,
        val reward_money: String,
        val user_phone: String,
        val reward_count: String,
        val reward_rank: Int,
        val user_name: String,
        val head_image: String) : IBaseMultiItemEntity
