/*
 * Holds a private, nullable title and count, defaulting to empty and zero.
 */
package com.eltalix.yanxishe.modules.course.note.entity

data class StrawberryMomentInfo(
        private val title: String? = "",
        private val count:Long? = 0
)
