/*
 * Serializable record of a subtitle id, title and video id.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import java.io.Serializable

data class ArchiveBean(
        val video_subtitles_id: String?,
        val title: String?,
        val video_id: String?
): Serializable
