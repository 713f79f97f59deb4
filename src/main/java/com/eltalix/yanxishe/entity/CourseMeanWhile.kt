/*
 * Serializable holder for a course's head list, title and page URL, all optional.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class CourseMeanWhile(
        val head_list: List<String>? = null,
        val title: String? = null,
        val page_url: String? = null
) : Serializable
