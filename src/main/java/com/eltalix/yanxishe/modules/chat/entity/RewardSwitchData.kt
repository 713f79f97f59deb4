/*
 * Nullable reward toggle flag as an integer plus an icon image.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class RewardSwitchData(

        val enable_reward: Int? = null,

        val icon_image: String? = null

) : Serializable
