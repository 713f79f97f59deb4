/*
 * A Serializable item with a title, a subtitle, an icon and a target page URL.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class CommonTextIconItem(
    val icon: RatioImage?,
    val page_url: String?,
    val sub_title: String?,
    val title: String?
) : Serializable
