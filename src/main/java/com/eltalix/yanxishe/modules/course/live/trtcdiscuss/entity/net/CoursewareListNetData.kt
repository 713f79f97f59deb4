/*
 * Holds the courseware list from a network response; hasMoreData always returns false, so it never
 * pages.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class CoursewareListNetData(
    var courseware_list: List<CoursewareItemData>? = null
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
