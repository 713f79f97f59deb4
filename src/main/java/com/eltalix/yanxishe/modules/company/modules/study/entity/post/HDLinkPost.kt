package com.eltalix.yanxishe.modules.company.modules.study.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * 关联学习计划Post
 */

data class HDLinkPost(
        val link_id: String?, // 关联id
        val plan_id: String?  // 计划id
) : BasePost()
