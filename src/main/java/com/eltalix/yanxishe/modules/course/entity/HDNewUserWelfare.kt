/*
 * Carries the gift's texts, page URL, type and a mutable countdown value; hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.course.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * @description 新手礼包
 *
 */
data class HDNewUserWelfare(
    val title: String?,
    val subtitle: String?,
    val btn_text: String?,
    val page_url: String?,
    var count_down: Int,
    /** 礼包类型 */
    val type: Int
) : BaseNetData() {
    override fun hasMoreData() = false
}
