/*
 * Network response wrapping a nullable list of course categories; it never reports more data.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData

import java.util.ArrayList

data class HDCompanyCourseCategoryListBean(
        val category_list : ArrayList<HDCompanyCourseCategoryBean>?
): BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
