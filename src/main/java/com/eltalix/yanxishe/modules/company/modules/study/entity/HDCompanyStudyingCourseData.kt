/*
 * Network result listing the courses being studied, with a page title and a page URL.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import com.eltalix.connect.bean.BaseNetData

data class HDCompanyStudyingCourseData(val page_title: String?,
                                       val course_list: ArrayList<CompanyCourseInfo>?,
                                       val choose_page_url: String?) : BaseNetData() {
    /**
     * Returns false whatever course_list holds, so it never signals further data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
