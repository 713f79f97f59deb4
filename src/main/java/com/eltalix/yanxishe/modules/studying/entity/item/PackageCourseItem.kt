/*
 * Wraps a course card with a type string and an optional id as an entry in a multi-item list;
 * isLast is its only mutable field.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class PackageCourseItem(
        val course: CardStudyCourse,
        val type: String,
        val id: String?,
        var isLast: Boolean = false
) : IBaseMultiItemEntity
