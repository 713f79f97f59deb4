/*
 * Serializable text paired with an optional page URL to open.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class FullTextBean(
    val text: String?,
    val page_url: String?
) : Serializable
