/*
 * Serializable request body naming the course to close; course_id may be null.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class CloseCoursePost(
    val course_id: String? = null,
) : Serializable
