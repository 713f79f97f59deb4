/*
 * Holds the nullable list of effects from a note deletion and never reports more data to load.
 */
package com.eltalix.yanxishe.modules.note.entity.post

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.course.replay.entity.Effect

data class DeleteNoteResult(val effects: List<Effect>?) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
