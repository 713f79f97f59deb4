/*
 * Models notes grouped under a video title, with each note holding its content, timing and links,
 * and both types Serializable.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import java.io.Serializable

data class MyNoteList(var video_title: String? = "",
                      var note_list: List<MyNoteInfo>? = null): Serializable


/**
 * Only start_time has no default, so every construction must pass it, while the other fields fall
 * back to empty or zero.
 */
data class MyNoteInfo(
  var content: String? = "",
  var note_id: Long? = 0,
  var start_time: Int,
  var icon: String? = "",
  var sentence_ids: String? = "",
  var jump_url: String? = "",
  var relate_content: String? = "",
  var relate_type: Int? = 0,
  var course_id: String? = "",
  var video_id: String? = ""
) : Serializable
