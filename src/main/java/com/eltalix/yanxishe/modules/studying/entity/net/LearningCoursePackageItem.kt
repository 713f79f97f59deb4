/*
 * SurfaceMeta subclass adding an exercise and a finish flag; data-class equality compares only
 * these two properties, not inherited fields.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

data class LearningCoursePackageItem(
        var exercise_info: LearningTopicInfo? = null,
        var has_finished:Int = 0//0未完成 1已经完成
) : SurfaceMeta()
