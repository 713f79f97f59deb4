/*
 * Network payload of AI note entries and an explore-flow intro, reporting no further pages.
 */
package com.eltalix.yanxishe.modules.chat.entity

import com.eltalix.connect.bean.BaseNetData

data class AINotesData(
        val ai_notes: List<TelsaZa>?,
        val explore_flow_intro: ExploreFlowIntro?,
): BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
