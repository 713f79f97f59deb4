/*
 * Serializable request body holding the user, course, subtitle id, sentence ids, underlined text,
 * start time and index range of one underline.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.post

import java.io.Serializable

data class  AddLineRequestBean(val user_id : String,
                       val course_id : String,
                       val video_subtitles_id: Int,
                       val sentence_ids: String,
                       val underline_content:String,
                       val start_time:Int, //开始时间
                       val start_index:Int,
                       val end_index: Int,
                       val original_type :Int): Serializable {

}
