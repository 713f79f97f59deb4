/*
 * One serializable subtitle segment: time range, type, text and sentence id.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import java.io.Serializable

data class SubTitleUnit(
        val start_time: Int,
        val end_time: Int,
        val type: Int,
        val content: String?,
        val sentence_id: Int
) : Serializable
