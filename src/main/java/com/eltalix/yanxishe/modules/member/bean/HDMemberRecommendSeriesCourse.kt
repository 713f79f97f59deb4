/*
 * Network payload carrying only a nullable course list.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.connect.bean.BaseNetData

data class HDMemberRecommendSeriesCourse(
        val course_list: List<HDMemberCourseBean>?
) : BaseNetData() {
    /**
     * Always reports no further data, whatever course_list holds.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

}
