/*
 * Serializable series-course card: title, update progress and total as strings, a 2x1 cover, page
 * URL, and a mutable card_id.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolSeriesCourseCardInfo(
    /**
     * 系列课名称
     */
    val course_title: String?,
    /**
     * 系列课更新进度
     */
    val course_chapter: String?,
    /**
     * 系列课更新总数
     */
    val course_num: String?,
    /**
     * 封面url
     */
    val cover_image_2x1: String?,

    val page_url: String?,

    var card_id: String?
) : Serializable
