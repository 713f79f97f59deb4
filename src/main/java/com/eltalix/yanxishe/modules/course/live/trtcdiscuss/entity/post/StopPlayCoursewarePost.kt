package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

/**
 * {"course_id": "xxx"}
 */
data class StopPlayCoursewarePost(
    val course_id: String? = null
) : Serializable
