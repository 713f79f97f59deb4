/*
 * Serializable card record. Only flow_status, card_id and has_red_dot_msg are var, so only they
 * can be updated after construction.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAIForeRunnerCardInfo(
        val name: String?,
        val head_img: String?,
        val creator_level_icon: String?,
        var flow_status: Int?,
        val page_url: String?,
        var card_id: String?,
        val short_position: String?,
        var has_red_dot_msg: Int?//是否有红点
) : Serializable
