/*
 * Wraps the nullable note_list so the shared list framework can read UserNote items and ask
 * whether paging should continue.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData

data class NoteList(
        var note_list: MutableList<UserNote>? = null
) : BaseNetListData<UserNote>() {

    override fun getList(): MutableList<UserNote>? {
        return note_list
    }

    override fun hasMoreData(): Boolean {
        // A null or empty page stops paging; any non-empty page, however short, reports more data.
        return note_list != null && note_list!!.isNotEmpty()
    }
}
