/*
 * Network response whose course list is declared non-null, unlike the nullable lists in sibling
 * beans.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo

import java.util.ArrayList

data class HDCompanyCourseListBean(
        val course_list: ArrayList<CompanyCourseInfo>
): BaseNetData() {
    /**
     * Returns false for any list size.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
