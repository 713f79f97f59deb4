/*
 * Course metadata that adds sku_mode, scene_id and isNextDisable to the fields inherited from
 * SurfaceMeta.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

data class StudyingCourseMeta(
    var sku_mode: String? = "",
    var scene_id: String? = "",
    var isNextDisable: Boolean = false
): SurfaceMeta()
