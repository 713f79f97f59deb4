/*
 * Course list entry adding audience count, fallback teacher text and a month field to SurfaceMeta,
 * and building short display strings from them.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

data class CourseItem(
    @SerializedName("action_num")
    var watchUserNumer: String? = "",
    @SerializedName("teacher_name")
    var teachName: String? = "",
    @SerializedName("teacher_position")
    var teachPosition: String? = "",
    @SerializedName("school_time_ym")
    var school_time_ym: String? = ""
) : SurfaceMeta(), UniqueKeyed {

    override fun getSimpleCourseQualityInfo(): String {

        // A null or blank state description falls back to count and score, e.g. 120 and 4.5 give
        // "120 4.5分"; a null count prints as "null".
        if (course_state_desc.isNullOrBlank()) {
            return watchUserNumer + " " + course_score + "分"
        } else {
            return course_state_desc!!
        }

    }

    override fun getSimpleTeacherInfo(): String {

        // The local copy lets the null check smart-cast; teacher_name and teacher_position are
        // used only when it is null.
        val teacher: NewCourseTeacher? = teacher
        if (teacher != null) {
            return teacher.name + " " + teacher.position
        } else {
            return teachName + " " + teachPosition
        }
    }

    override fun getUniqueKey(): String? {
        return UniqueKeys.keyOf(this)
    }
}
