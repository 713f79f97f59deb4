package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 会员信息 -- 基础卡
 */
data class HDMemberInfoCardData(
        val bottom_page_url: String?,
        val bottom_text: String?,
        val head_image: RatioImage?,
        val img: RatioImage?,
        val member_desc: String?,
        val name: String?,
        val page_url: String?,
        val study_entry_list: List<StudyEntry>?,
        var card_id: String?,
        val user_title_url: RatioImage?
) : IBaseMultiItemEntity
