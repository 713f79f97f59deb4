/*
 * Carries the member-centre response as a possibly null list of display cards; a null list counts
 * as empty.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData

/**
 * 会员中心 -- 网络请求类
 */
data class HDMemberNetData(val card_list: List<HDMemberDisplayItem>?) : AbsBaseMultiNetData() {
    override fun isListNotEmpty(): Boolean {
       return !card_list.isNullOrEmpty()
    }
}
