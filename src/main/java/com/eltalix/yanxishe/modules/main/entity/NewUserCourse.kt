/*
 * Holds a list of course items plus optional bottom button text and target page URL, both
 * defaulting to null when omitted.
 */
package com.eltalix.yanxishe.modules.main.entity

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import java.io.Serializable

data class NewUserCourse(
        val course_list: List<SurfaceMeta>?,
        val bottom_btn_text:String?=null,
        val bottom_btn_page_url:String?=null
):Serializable
