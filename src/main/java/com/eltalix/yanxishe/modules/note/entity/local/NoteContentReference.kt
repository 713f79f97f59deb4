/*
 * A note item holding the user's note text and the quoted reference; data-class equality ignores
 * inherited fields.
 */
package com.eltalix.yanxishe.modules.note.entity.local

data class NoteContentReference(
    var note: String? = "",
    var referenceContent: String? = ""
) : NoteBaseInfo()
