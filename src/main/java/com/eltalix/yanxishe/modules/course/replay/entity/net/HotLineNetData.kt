/*
 * Network response carrying a non-null list of SubtitleHotLineBean groups.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * hotline
 */
data class HotLineNetData(
    val effect_content_group: ArrayList<SubtitleHotLineBean>
) : BaseNetData() {
    /**
     * Fixed false: the whole group list comes in one response.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
