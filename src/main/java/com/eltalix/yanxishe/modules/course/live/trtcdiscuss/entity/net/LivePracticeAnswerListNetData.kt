/*
 * Holds one page of practice answers; hasMoreData reports more data whenever answer_list has
 * entries.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.connect.bean.BaseNetData

data class LivePracticeAnswerListNetData(
    var answer_list: List<LivePracticeAnswer>? = null
) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return !ArrayUtils.isEmpty(answer_list)
    }
}
