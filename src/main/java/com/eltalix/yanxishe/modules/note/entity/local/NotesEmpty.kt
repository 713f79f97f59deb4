/*
 * Payload for an empty-list row, holding only a tip text.
 */
package com.eltalix.yanxishe.modules.note.entity.local

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class NotesEmpty(
    var tips: String? = "",
): IBaseMultiItemEntity
