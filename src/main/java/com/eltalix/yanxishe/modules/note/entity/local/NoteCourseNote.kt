/*
 * A note item holding only note text; data-class equality and copy ignore inherited NoteBaseInfo
 * fields.
 */
package com.eltalix.yanxishe.modules.note.entity.local

data class NoteCourseNote(
    var note: String? = ""
) : NoteBaseInfo()
