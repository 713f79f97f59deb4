/*
 * Serializable payload that carries an optional course id, an optional courseware id and a
 * required integer courseware type.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class ShareCoursewarePost(
    val course_id: String? = null,
    val courseware_id: String? = null,
    val courseware_type: Int
) : Serializable
