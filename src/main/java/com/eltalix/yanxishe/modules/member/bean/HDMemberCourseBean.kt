package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

/**
 * Describe:会员新增课程模型
 */
data class HDMemberCourseBean(
        val could_add_studying: Int?,
        val course_id: String?,
        val cover_image_2x1: String?,
        val is_studying: Int?,
        val page_url: String?,
        val teacher_desc: String?,
        val title: String?,

        val watch_icon: String?,
        val bottom_text: String?,

        val sku_mode: String?,
        val column_name: String?
) : Serializable
