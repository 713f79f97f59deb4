/*
 * Pairs one UserNote with a share flag as a single result that never reports more pages.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.connect.bean.BaseNetData

data class UserNoteDetail(
        var note_info: UserNote? = null,
        var need_share: Int = 0 //是否可以分享
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
