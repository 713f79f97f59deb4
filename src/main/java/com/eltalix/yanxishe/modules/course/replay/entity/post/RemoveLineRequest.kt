/*
 * Serializable request body naming the user, course, subtitle id and the list of effect ids to
 * remove.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.post

import java.io.Serializable

data class RemoveLineRequest(val user_id : String,
                             val course_id : String,
                             val video_subtitles_id: Int,
                             val effect_ids: List<String>): Serializable {

}
