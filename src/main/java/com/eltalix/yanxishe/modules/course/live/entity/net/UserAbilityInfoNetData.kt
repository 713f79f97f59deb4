/*
 * Holds a user's ability level: badge URL, level name, scores and star counts, with each numeric
 * field defaulting to 0. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net

import com.eltalix.connect.bean.BaseNetData

data class UserAbilityInfoNetData(
    val badge_url: String? = null,

    val level_name: String? = null,

    val level_score: Int = 0,

    val level_stars_num: Int = 0,

    val stars_num: Int = 0,

    val stars_progress_score: Int = 0,

    val stars_score: Int = 0,

    val this_field_score: Int = 0,

    val user_ability: Int = 0

) : BaseNetData() {
    override fun hasMoreData() = false
}
