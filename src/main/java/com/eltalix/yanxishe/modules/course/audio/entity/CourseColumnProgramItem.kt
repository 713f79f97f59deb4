/*
 * Serializable record for one course program item; every field has a default, so an instance can
 * be built with no arguments.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import java.io.Serializable

data class CourseColumnProgramItem(
        val course_id: String? = null,
        val video_duration: Int = 0,
        val course_name: String? = null,
        val sku_mode: String? = null,
        val column_page_url: String? = null,
) : Serializable
