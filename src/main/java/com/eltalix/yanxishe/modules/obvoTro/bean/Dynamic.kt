/*
 * Carries one dynamic entry as network data; every part may be null, and hasMoreData always
 * reports no further pages.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class Dynamic(
    val dynamics_id: Int?,
    val content_obj: ContentObj?,
    val img_list: List<ImageItem>?,
    val video_info: VideoInfo?,
    val big_event_obj: BigEventObj? = null,
    var topic_obj: TopicObj?,
    val atype: Int = 0,
    var is_agent_reply: Int = 0,
    var hyperlink: String? = null,
    var task_id: Long? = null
): BaseNetData() {
    override fun hasMoreData(): Boolean = false

    fun isAgentReply(): Boolean {
        // Only the exact value 1 counts; the default 0 and any other value give false.
        return is_agent_reply == 1
    }

}
