/*
 * Describes a short video search item with its course and playback URL, plus a mutable start
 * position in milliseconds.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl
import java.io.Serializable

data class ShortVideo(
        val classify_name: String? = "",
        val title: String? = "",
        val cover_image: String? = "",
        val video_id: String? = "",
        val course_obj: SearchCourse? = null,
        val video_url: VideoUrl? = null,
        var startPositionMs: Long = 0L
) : Serializable {
    /**
     * Returns a fixed key that equals the svideo_obj field name in SearchResultItem.
     */
    fun getModuleName(): String? {
        return "svideo_obj"
    }
}
