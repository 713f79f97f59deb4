/*
 * Request body carrying ids of the previous question list, extending BasePost.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * last_id is nullable, so the id list may be absent.
 */
class HDSubjectRequestPost(
        val last_id: IntArray? // 上次题目列表_id集合
) : BasePost()
