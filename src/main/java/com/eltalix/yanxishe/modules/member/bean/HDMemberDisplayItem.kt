package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

/**
 * Describe:会员首页模型
 */
data class HDMemberDisplayItem (
        val card_id: Int?,
        val display_type: Int?,
        val display_data: HDMemberCardItem?
) : Serializable
