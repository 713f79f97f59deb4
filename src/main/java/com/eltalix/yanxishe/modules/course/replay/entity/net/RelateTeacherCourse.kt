/*
 * A serializable recommendation group with a title, a jump title, a jump link and a list of course
 * surface entries.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import java.io.Serializable

data class RelateTeacherCourse(
        var title: String? = "",
        var jump_title: String? = "",
        var jump_url: String? = "",
        var course_list: List<SurfaceMeta>? = null
) : Serializable
