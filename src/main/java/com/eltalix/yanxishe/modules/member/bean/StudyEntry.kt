/*
 * Serializable entry with title, description, page link and ratio-sized background image.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class StudyEntry(
    val desc: String?,
    val page_url: String?,
    val title: String?,
    val background_img: RatioImage?
) : Serializable
