/*
 * Pairs recommendation groups with studying course entries.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.course.audio.entity.StudyingCourseMeta

data class RelateCoursesData(
    var recommend_list: List<RelateTeacherCourse>? = null,
    var courses: List<StudyingCourseMeta>? = null
) : BaseNetData() {

    /**
     * Paging continues while recommend_list has entries; a null or empty list stops it.
     */
    override fun hasMoreData(): Boolean {
        return !recommend_list.isNullOrEmpty()
    }

}
