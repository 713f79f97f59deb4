package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * 设置用户心愿
 */
data class SetUserDiscussWishPost(
        val is_wish: Int = 1,// 设置心愿
        val user_id: String? = null,
        val course_id:String?=""
) : BasePost()
