/*
 * Describes one reward setup: counts, open flag, prizes, amount grades, teacher and state.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class RewardObject(
        val prize_num: Int,
        val reward_is_open: String,
        val prize_list: List<Prize>?,
        val money_grading_list: List<Int>,
        val teacher_info: TeacherInfo,
        val state: Int,
        val reward_id: String) : Serializable
