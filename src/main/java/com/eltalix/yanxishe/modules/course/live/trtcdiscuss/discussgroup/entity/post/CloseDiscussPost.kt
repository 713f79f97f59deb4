/*
 * Request body for closing a discussion, naming its target by obj_id and obj_type.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post

import com.eltalix.yanxishe.base.BasePost

data class CloseDiscussPost(
        val obj_id: String? = null,
        val obj_type: Int = 0
) : BasePost()
