/*
 * Holds the display fields of one course card, and is Serializable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * Only card_id is var, so it can be set after construction.
 */
data class HDAISchoolCourseCardInfo(
        val title: String?, val sub_title: String?, val head_imags: List<String>?,
        val back_img: String?, val page_url: String?, val ratio: Float, var card_id: String?
) : Serializable
