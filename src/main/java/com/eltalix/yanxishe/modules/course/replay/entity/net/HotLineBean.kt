package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

/**
 * 字幕
 */
data class HotLineBean(
    val content: String?,
    val effect_obj: HotLineEffect?
) : Serializable
