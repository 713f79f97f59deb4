/*
 * Network response pairing a nullable topic list with a page URL of its own.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData

import java.util.ArrayList

data class HDCompanyCourseSubjectListBean(
        val topic_list: ArrayList<HDCompanyCourseSubjectBean>?,
        val page_url: String?
) : BaseNetData() {
    /**
     * Returns false for any topic count.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
