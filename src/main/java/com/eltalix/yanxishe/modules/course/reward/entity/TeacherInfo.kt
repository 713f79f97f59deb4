/*
 * Immutable, serializable record of one teacher's id, position, name and head-image value, all
 * strings.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import java.io.Serializable

data class TeacherInfo(val teacher_id: String,
                       val teacher_position: String,
                       val teacher_name: String,
                       val teacher_head_image: String
) : Serializable
