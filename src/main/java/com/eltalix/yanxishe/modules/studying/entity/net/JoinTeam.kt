package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

/**
 * Must stay Serializable because the Serializable SytafenTeam holds it.
 */
data class JoinTeam(
        var img_url: String? = null,
        var jump_url: String? = null,
        var notice_text_1: String? = null,
        var notice_text_2: String? = null
) : Serializable
