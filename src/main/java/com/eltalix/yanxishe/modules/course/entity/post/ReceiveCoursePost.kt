/*
 * Serializable request body holding an optional course id and pid.
 */
package com.eltalix.yanxishe.modules.course.entity.post

import java.io.Serializable

data class ReceiveCoursePost(val course_id: String? = null, val pid: String? = null) : Serializable
