/*
 * Payload of a playing or recommended card: course metadata, the playing flag, and the group first
 * and last flags.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class StudyingCourse(
    var course: StudyingCourseMeta? = null,
    var playing: Boolean? = false,
    var isGroupFirst: Boolean? = false,
    var isGroupLast: Boolean? = false
) : IBaseMultiItemEntity
