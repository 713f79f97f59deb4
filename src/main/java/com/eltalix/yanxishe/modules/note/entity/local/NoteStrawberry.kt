/*
 * Row payload for relate_type 1 notes, pairing the note text with its source text.
 */
package com.eltalix.yanxishe.modules.note.entity.local

data class NoteStrawberry(
    // 笔记内容
    var note: String? = "",
    var strawberryId: String? = "",
    // 草莓标题，也就是原文内容
    var strawberryTitle: String? = "",
): NoteBaseInfo()
