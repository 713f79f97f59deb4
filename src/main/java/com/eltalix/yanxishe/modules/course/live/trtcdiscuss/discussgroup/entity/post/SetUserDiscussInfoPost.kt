/*
 * Request body that sets a user's discussion info for an object; every Int field defaults to 1.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post

import com.eltalix.yanxishe.base.BasePost

data class SetUserDiscussInfoPost(
        val discuss_user_group_type: Int = 1,
        val discuss_wish_is: Int = 1,// 设置心愿
        val obj_id: String? = null,
        val obj_type: Int = 1
) : BasePost()
