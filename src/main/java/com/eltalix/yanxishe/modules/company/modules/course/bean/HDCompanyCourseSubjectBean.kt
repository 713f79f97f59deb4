/*
 * Serializable topic entry whose fields, including its page URL, may all be null.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import java.io.Serializable

data class HDCompanyCourseSubjectBean(
        val id: Int?,
        val image: String?,
        val title: String?,
        val page_url: String?
) : Serializable
