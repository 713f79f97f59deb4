package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 会员信息 -- == 新品 / 热度 == 卡片
 */
data class HDMemberNewAndHotCardData(
        val tab_list: List<HDMemberHotAndNewCardData>?
) : IBaseMultiItemEntity
