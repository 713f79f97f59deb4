/*
 * Carries the personal-center list response: an is_disable flag plus optional task cards.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

/**
 * AI学院
 * 个人中心列表网络数据
 */
data class HDAISchoolDynamicListNetData constructor(
        /**
         * 是否关闭信息流
         */
        val is_disable: Int,

        /**
         * AI任务卡片
         */
        val task_card: List<HDAISchoolDynamicCardInfo>?

) : BaseNetData() {

    /**
     * Always false: the whole list arrives in one response.
     */
    override fun hasMoreData(): Boolean = false
}
