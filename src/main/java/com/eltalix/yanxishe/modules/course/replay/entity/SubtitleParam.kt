/*
 * Serializable request bundle of course, video and user ids plus an original-subtitle type flag.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import java.io.Serializable

data class SubtitleParam(
        val course_id: String?,
        val video_id: String?,
        val user_id: String?,
        val original_type: Int)// 是否是原始字幕
    : Serializable
