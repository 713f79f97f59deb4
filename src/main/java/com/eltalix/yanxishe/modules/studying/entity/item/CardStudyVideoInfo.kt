/*
 * Describes one entry of a course's video_list and, like the teacher record, is Serializable.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import java.io.Serializable

/**
 * is_finished is a non-null Int, while watch_progress may be null.
 */
data class CardStudyVideoInfo(val video_id: String?,
                              val title: String?,
                              val video_image: String?,
                              val time_and_progress: String?,
                              val is_finished: Int,
                              val watch_progress: Int?
                              ) : Serializable
