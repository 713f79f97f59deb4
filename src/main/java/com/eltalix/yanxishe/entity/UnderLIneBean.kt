/*
 * Serializable underline record for a character range in course content, supplying a unique key
 * that UniqueKeys.keyOf builds from the object itself.
 */
package com.eltalix.yanxishe.entity

import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys
import java.io.Serializable

data class UnderLIneBean(
    val course_id: String?,
    val content: String?,
    val start_index: Int,
    val end_index: Int,
    var has_under_line: Boolean = false,
    var effect_id: String?
) :
    UniqueKeyed, Serializable {
    override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
