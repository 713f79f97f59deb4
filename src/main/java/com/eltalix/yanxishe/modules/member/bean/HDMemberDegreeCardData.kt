package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * Describe: 会员学习卡片模型
 */
data class HDMemberDegreeCardData(
        val degree: Degree? ,
        val right_top_page_url: String?,
        val right_top_title: String?,
        var card_id: String?,
        val title: String?
) : IBaseMultiItemEntity
