package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.yanxishe.entity.HDCompanyLabelBean

import java.io.Serializable
import java.util.ArrayList

/**
 * 二级分类（标题分类）
 */
data class HDCompanyCourseCategoryBean(
        val category_id: Int?,
        val category_name: String?,
        val tags: ArrayList<HDCompanyLabelBean>?
):Serializable
