/*
 * Payload for a video title row placed before that video's notes.
 */
package com.eltalix.yanxishe.modules.note.entity.local

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class NotesTitle(
    // 视频titile
    var title: String? = ""
): IBaseMultiItemEntity
