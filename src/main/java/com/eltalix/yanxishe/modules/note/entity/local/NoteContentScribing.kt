/*
 * A note item holding one scribed sentence; data-class equality and copy cover only
 * sentencesContent.
 */
package com.eltalix.yanxishe.modules.note.entity.local

data class NoteContentScribing(
    var sentencesContent: String? = ""
) : NoteBaseInfo()
