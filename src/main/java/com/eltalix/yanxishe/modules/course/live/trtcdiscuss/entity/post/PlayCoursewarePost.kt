/*
 * Serializable request body to play a courseware item; courseware_type and force_is are required.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class PlayCoursewarePost(
    val course_id: String? = null,
    val courseware_id: String? = null,
    val courseware_type: Int,
    val force_is: Int,
) : Serializable
