package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * Describe:会员最热门和最新模型
 */
data class HDMemberHotAndNewCardData(
        val title: String?,
        val bottom_text: String?,
        val bottom_page_url: String?,
        val courses: List<HDMemberCourseBean>?
) : IBaseMultiItemEntity
