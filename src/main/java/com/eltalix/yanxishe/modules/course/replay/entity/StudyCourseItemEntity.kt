/*
 * Course list item that adds a year, an icon, a group name and a last-of-group flag to the base
 * course fields, keyed by UniqueKeys.keyOf on itself.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

data class StudyCourseItemEntity(
        var year: String? = "",
        var icon: String? = "",
        var lastOfGroup: Boolean? = false,
        var groupName : String? = ""

) : BaseCourseItemEntity(),UniqueKeyed,IBaseMultiItemEntity{
    override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
