/*
 * Request body for opening a discussion on an object, carrying duration, group size, notice
 * settings and optional flow-house steps.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post

import com.eltalix.yanxishe.base.BasePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.FlowHouseStep

/**
 * Int fields such as last_discuss_is default to 0, and nullable fields default to null.
 */
data class OpenDiscussPost(
        val discuss_duration: Int = 0,
        val group_user_num: Int = 0,
        val last_discuss_is: Int = 0,
        val notice_add_is: Int = 0,
        val notice_content: String? = null,
        val obj_id: String? = null,
        val obj_type: Int = 0,
        val flowhouse_steps: List<FlowHouseStep>? = null
) : BasePost()
