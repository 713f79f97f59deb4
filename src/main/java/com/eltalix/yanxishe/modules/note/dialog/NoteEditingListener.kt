/*
 * Reports a saved note, or the final cached edit text.
 */
package com.eltalix.yanxishe.modules.note.dialog

import com.eltalix.yanxishe.modules.note.entity.net.UserNote

interface NoteEditingListener {

    fun onSavedSuccess(content: UserNote?)

    fun onFinalEditCache(cache: String?)
}
