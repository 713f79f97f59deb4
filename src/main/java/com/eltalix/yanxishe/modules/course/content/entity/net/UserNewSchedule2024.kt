/*
 * Schedule response holding schedule sections, introduce_imgs strings and choice_module_ids.
 * hasMoreData returns false, so it reports no further pages.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net

import com.eltalix.connect.bean.BaseNetData

data class UserNewSchedule2024(
    val schedule_list: List<Schedule2024CourseNetData>? = null,
    val introduce_imgs: ArrayList<String>? = null,
    val choice_module_ids: ArrayList<Int>? = null
) : BaseNetData(){
    override fun hasMoreData(): Boolean {
        return false
    }
}
