/*
 * Holds the discussion settings and flow steps, and totals the discussion's running time from
 * them.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net

import com.eltalix.connect.bean.BaseNetData

data class DiscussConfigNetData(
        val user_num_desc: String? = null,
        val max_user_num: Int = 0,
        var default_user_num: Int = 0,
        val flowhouse_steps: List<FlowHouseStep>? = null,
        val flowhouse_desc_list: List<String>?=null) : BaseNetData

() {

    /**
     * 计算更新后总的流转时间
     */
    fun calculateDiscussDuration(): Int {
        // A step with duration_type 1 counts as duration times default_user_num, and any other
        // step counts as its own duration; e.g. a 2 per-person step plus a 5 fixed step with 4
        // users gives 13, and no steps gives 0.
        val sum: Int = flowhouse_steps?.fold(0) { sum, element ->
            sum + if (element.duration_type == 1) element.duration * default_user_num else element.duration
        } ?: 0
        return sum
    }

    override fun hasMoreData(): Boolean {
        return false
    }
}
