/*
 * Network response that holds a nullable, mutable list of program items.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.connect.bean.BaseNetData

data class CourseColumnProgramNetData(
        val item_list: MutableList<CourseColumnProgramItem>? = null
) : BaseNetData() {
    /**
     * Always false, whatever item_list contains.
     */
    override fun hasMoreData(): Boolean = false
}
