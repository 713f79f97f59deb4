/*
 * Holds the studying response: the current course id, a jump URL, and playing and recommended
 * course metadata lists.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.connect.bean.BaseNetData

data class CourseStudyingData(
    var current_course_id: String? = "",
    var start_studying_jump_url: String? = "",
    var playing_list: MutableList<StudyingCourseMeta>? = null,
    var recommended_list: MutableList<StudyingCourseMeta>? = null
) : BaseNetData() {
    /**
     * Always reports that there is no further data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
