package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 会员信息 -- OneMind 活动卡
 */
data class HDMemberOneMindCardData(
        val title: String?,
        val sub_title: String?,
        var card_id: String?,
        val activity_list: List<HDMemberOneMindActivityBean>?
) : IBaseMultiItemEntity
