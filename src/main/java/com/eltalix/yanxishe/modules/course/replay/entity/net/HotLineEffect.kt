package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

/**
 * effect_obj
 */
data class HotLineEffect(
    val start_time: Int,
    var img_list: ArrayList<String>?,
    val video_id: String?,
    val course_id: String?,
    val effect_ids: List<String>?
) : Serializable
