/*
 * Network payload for one video's subtitles: title, note count, subtitle units, effects, archive
 * list and time-axis and original-type flags.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.connect.bean.BaseNetData

data class SubTitleData(
    val title: String?,
    val note_count: String?,
    val video_subtitles_id: Int,
    val video_subtitles: ArrayList<SubTitleUnit>?,
    var effects: ArrayList<Effect>?,
    val course_video_subtitles_list: ArrayList<ArchiveBean>?,
    val declare: String?,
    val had_time_axis: Int,
    val original_type: Int
) : BaseNetData() {
    /**
     * Always false: this payload reports no further data to load.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

}
