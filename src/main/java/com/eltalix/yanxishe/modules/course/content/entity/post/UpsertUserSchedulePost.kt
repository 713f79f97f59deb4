/*
 * Request body carrying an optional, mutable list of integer choice ids, null by default.
 */
package com.eltalix.yanxishe.modules.course.content.entity.post

data class UpsertUserSchedulePost(
        val choice_ids: MutableList<Int>? = null
)
