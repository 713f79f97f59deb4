/*
 * One subcategory section: a name, its courses and an AllClass link, all nullable.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo

/**
 * 子分类课程
 */
data class HDCompanyCourseMostBean(
        val name: String?,
        val course: List<CompanyCourseInfo>?,
        val all_course: AllClass?
) : BaseNetData() {
    /**
     * Returns false even when course holds entries.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
