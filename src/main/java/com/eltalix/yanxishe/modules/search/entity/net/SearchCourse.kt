/*
 * Adds the extras for a course search hit on top of SurfaceMeta: the matched summary, the teachers
 * and the series mode.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import com.eltalix.yanxishe.comdata.BDCourseTeacher
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

data class SearchCourse(
    //总结对象，搜索课程用来承载模糊搜索的结果
    val summary_obj: CourseSummary? = null,
    //讲师信息
    val teacher_list: List<BDCourseTeacher>? = emptyList(),
    //系列模式 series-系列课
    val sku_mode: String? = ""
) : SurfaceMeta() {
    /**
     * Always returns "course_obj", the value SearchModule's comment gives for the course module
     * type.
     */
    fun getModuleName(): String? {
        return "course_obj"
    }
}
