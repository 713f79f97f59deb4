/*
 * Serializable summary of a course's comments: count text, score, score count, an already_comment
 * value and the comment list.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail
import java.io.Serializable

data class CourseComment(val comment_cnt: String? = null,
                         val score: Float = 0f,
                         val score_cnt: Long = 0,
                         val already_comment: Int,
                         val comment_list: List<CommentDetail>) : Serializable
