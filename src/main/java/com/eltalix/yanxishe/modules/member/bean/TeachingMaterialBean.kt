/*
 * Serializable item carrying a logo, a text label and a page link.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class TeachingMaterialBean(
    val logo: String?,
    val text: String?,
    val page_url: String?
) : Serializable
