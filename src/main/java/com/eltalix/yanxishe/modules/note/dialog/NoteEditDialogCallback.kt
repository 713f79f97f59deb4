/*
 * Lets a note-edit dialog hand back its final edit cache or a saved note.
 */
package com.eltalix.yanxishe.modules.note.dialog

import com.eltalix.yanxishe.modules.note.entity.net.UserNote

interface NoteEditDialogCallback {
    fun onFinalEditCache(cache: String?)

    fun onSavedSuccess(userNote: UserNote?)
}
