/*
 * Deletes the given note ids on the server behind a loading indicator. On success, it drops the
 * matching rows from the fragment's adapter and tells the hosting list activity to leave edit
 * mode.
 */
package com.eltalix.yanxishe.modules.note

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.note.adapter.MyMultNoteListAdapter
import com.eltalix.yanxishe.modules.note.entity.local.NoteBaseInfo
import com.eltalix.yanxishe.modules.note.entity.post.NoteDelete

/**
 * 删除选中的笔记,成功后从列表中移除并退出编辑状态
 */
internal suspend fun CourseNotesFragment.deleteNotes(selectNoteList: MutableList<Long>) {
    showLoading(false, "删除笔记...")
    val result = apiCall(showError = true) { mNoteApi.deleteNote(NoteDelete(note_ids = selectNoteList)) }
    if (result is ApiResponse.Success) {
        val adapter = noteAdapter()
        // Rows whose data is not a NoteBaseInfo give a null id and are kept.
        adapter.data.removeAll {
            val info = it.getData(it.itemType) as? NoteBaseInfo
            selectNoteList.contains(info?.noteId)
        }
        adapter.notifyDataSetChanged()
        val courseNotesActivity = activity
        if (courseNotesActivity is CourseNoteListActivity) {
            courseNotesActivity.switchEditState(false, false)
        }
    }
    // This is reached after a failed response too, so the loading indicator is hidden either way.
    hideLoadingProgress()
}
