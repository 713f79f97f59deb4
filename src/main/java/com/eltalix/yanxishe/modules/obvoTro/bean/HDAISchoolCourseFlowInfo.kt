/*
 * Holds one course-flow network response made of a title, its course list and shared info.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class HDAISchoolCourseFlowInfo(val title: String?,
                                    val course_list: List<HDAISchoolCourseInfo>?,
                                    val all_info: AllInfo?) : BaseNetData() {
    /**
     * Always returns false, so this response never reports a further page to load.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
