/*
 * BaseNetData response carrying a nullable SurfaceMeta course list; hasMoreData returns false when
 * the list is null or empty, true otherwise.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

class LearningCourseListNetData(
        var learning_course_list: List<SurfaceMeta>? = null
) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return !(learning_course_list == null || learning_course_list!!.isEmpty())
    }
}
