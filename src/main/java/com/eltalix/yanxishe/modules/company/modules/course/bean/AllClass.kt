/*
 * Serializable holder of display text and a page URL, both nullable.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import java.io.Serializable

data class AllClass(
        val text: String?,
        val page_url: String?
): Serializable
