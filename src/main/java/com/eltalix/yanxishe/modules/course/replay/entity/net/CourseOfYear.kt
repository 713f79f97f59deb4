/*
 * Serializable grouping of a year label and icon with that year's course list, which may be null.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import java.io.Serializable

data class CourseOfYear(var year: String = "",
                        var icon: String = "",
                        var course_list: List<SurfaceMeta>? = null
) : Serializable
