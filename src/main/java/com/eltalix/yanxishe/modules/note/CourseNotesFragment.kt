/*
 * Feeds the multi-type list base with the user's course notes, requested by course id and search
 * keyword and turned into NoteModel rows by NoteModel.buildFromCourseNotes, or into one tips row
 * for an empty refresh. The header's search box sets mKeyword and refreshes only when the keyword
 * changes. Edit state lives in mEditing and in each NoteBaseInfo's editable and checked flags. The
 * hosting CourseNoteListActivity hears of changes through switchEditState and playEditingState,
 * and select-all, share and delete act on the checked notes.
 */
package com.eltalix.yanxishe.modules.note

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.HttpResult
import com.eltalix.template.multilist.AbsBaseMultiFragment
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleHeaderSearchCoursesnoteBinding
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.note.adapter.MyMultNoteListAdapter
import com.eltalix.yanxishe.modules.note.entity.local.NoteBaseInfo
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NotesCourse
import com.eltalix.yanxishe.modules.note.entity.local.NotesEmpty
import com.eltalix.yanxishe.modules.note.entity.net.MyCourseNotesData
import io.reactivex.Flowable
import kotlinx.coroutines.launch
import router.Router

/**
 * 课程笔记: the user's notes grouped by course and video (one course when the arguments carry a
 * course_id), searched by keyword in the header. In edit mode, which CourseNoteListActivity's bars
 * drive, notes are selected for sharing or deleting.
 */
class CourseNotesFragment :
    AbsBaseMultiFragment<NoteModel, MyCourseNotesData, MyMultNoteListAdapter>(), IBaseMultiCallBack {

    /**
     * Replaced in initData by the argument, which is null when the arguments have no course_id; it
     * is passed unchanged to getMyCourseNotes.
     */
    private var mCourseId: String? = ""
    /**
     * Empty means no search; it sets both the request filter and which empty tip is shown.
     */
    private var mKeyword: String = ""
    private var mEditing = false
    private var mSearchBinding: MatecircleHeaderSearchCoursesnoteBinding? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mCourseId = arguments?.getString("course_id")
    }

    override fun getAdapter(): MyMultNoteListAdapter {
        return MyMultNoteListAdapter(this).apply {
            // The tapped child view goes along so onNoteClick can tell a course header from a
            // note.
            setOnItemChildClickListener { _, view, position -> onNoteClick(view, position) }
            setOnItemChildLongClickListener { _, _, position ->
                // A long press starts selecting, with the delete button shown, from this note.
                if (!mEditing && noteAt(position) != null) {
                    (activity as? CourseNoteListActivity)?.switchEditState(true, true)
                    // A null view keeps onNoteClick off the course-header branch, so this note is
                    // handled as a tapped note.
                    onNoteClick(null, position)
                }
                // Returns true in every case, so the long press is consumed even when nothing
                // happened.
                true
            }
        }
    }

    override fun setRefreshAndLoadType(): Int = TYPE_REFRESH_NO_LOAD

    override fun observableProvider(page: Int, options: Array<String>?): Flowable<HttpResult<MyCourseNotesData>> {
        return mNoteApi.getMyCourseNotes(page, mCourseId, mKeyword)
    }

    override fun buildRefreshItemData(listData: MyCourseNotesData?): List<NoteModel> {
        // Refresh and load build their rows the same way.
        return buildLoadItemData(listData)
    }

    override fun buildLoadItemData(listData: MyCourseNotesData?): List<NoteModel> {
        // An empty keyword goes on as null, so "" becomes null and "math" stays "math".
        return NoteModel.buildFromCourseNotes(listData?.course_list, mKeyword.ifEmpty { null })
    }

    override fun buildDefaultRefreshItemData(listData: MyCourseNotesData?): List<NoteModel> {
        // An empty keyword gives the no-notes-yet tip, a search gives the no-matching-notes tip.
        val tips = if (mKeyword.isEmpty()) "还没有笔记" else "没有找到相关笔记"
        return listOf(NoteModel().apply { notesEmpty = NotesEmpty(tips) })
    }

    override fun createHeader(): View {
        val binding = MatecircleHeaderSearchCoursesnoteBinding.inflate(LayoutInflater.from(mContext))
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed, so "  java " searches for "java".
                search(binding.searchEdit.text?.toString()?.trim() ?: "")
                hideKeyboard()
            }
            true
        }
        binding.searchEdit.doAfterTextChanged {
            // The clear icon shows only while there is text.
            binding.clearImage.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Cancel appears on focus and is hidden again only by its own click.
        binding.searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.cancelText.visibility = View.VISIBLE
        }
        binding.clearImage.setOnClickListener { binding.searchEdit.setText("") }
        binding.cancelText.setOnClickListener {
            binding.searchEdit.setText("")
            binding.searchEdit.clearFocus()
            binding.cancelText.visibility = View.GONE
            hideKeyboard()
            // This refreshes only if a keyword was set, because search ignores an unchanged
            // keyword.
            search("")
        }
        mSearchBinding = binding
        return binding.root
    }

    private fun search(keyword: String) {
        // Searching "java" twice in a row refreshes once.
        if (keyword != mKeyword) {
            mKeyword = keyword
            refresh()
        }
    }

    /**
     * False before the header has been built.
     */
    fun isSearchViewHasFoucs(): Boolean = mSearchBinding?.searchEdit?.hasFocus() == true

    fun isNotesEditing(): Boolean = mEditing

    /** Shows or hides every note's check box; leaving edit mode drops the selection. */
    fun setEditState(editing: Boolean, showDelete: Boolean) {
        // Entering edit mode also clears every check, so no selection survives a toggle.
        mEditing = editing
        notes().forEach {
            it.editable = editing
            it.checked = false
        }
        mAdapter?.notifyDataSetChanged()
        if (editing) {
            (activity as? CourseNoteListActivity)?.playEditingState()
        }
    }

    fun doSelectAll(selectAll: Boolean) {
        notes().forEach { it.checked = selectAll }
        // The adapter keeps its own select-all flag beside the notes' checks.
        mAdapter?.checkedAll = selectAll
        mAdapter?.notifyDataSetChanged()
        showSelection()
    }

    fun doShare() {
        // Only the first selected note's course id is sent; ids 3 and 7 become "3,7".
        val selected = notes().filter { it.checked == true }
        if (selected.isNotEmpty()) {
            CourseShareManager.getInstance().shareCourseNotes(
                mContext, selected[0].courseId, selected.joinToString(",") { it.noteId.toString() }, null
            )
        }
    }

    fun doDelete() {
        // Notes without an id are dropped; nothing is launched when none is checked.
        val selected = notes().filter { it.checked == true }.mapNotNull { it.noteId }
        if (selected.isNotEmpty()) {
            // lifecycleScope ties the deletion to the fragment's lifecycle.
            lifecycleScope.launch { deleteNotes(selected.toMutableList()) }
        }
    }

    private fun onNoteClick(view: View?, position: Int) {
        val item = mAdapter?.getItem(position) ?: return
        val data = item.getData(item.itemType)
        if (view?.id == R.id.note_course) {
            open((data as? NotesCourse)?.courseInfo?.page_url)
            return
        }
        val note = data as? NoteBaseInfo ?: return
        if (mEditing) {
            // A null check counts as unchecked, so the first tap sets it to true.
            note.checked = note.checked != true
            // getItem positions leave out the header rows, so notifying needs the offset: position
            // 2 with one header becomes 3.
            mAdapter?.notifyItemChanged(position + (mAdapter?.headerLayoutCount ?: 0))
            showSelection()
        } else {
            open(note.jumpUrl)
        }
    }

    internal fun noteAdapter(): MyMultNoteListAdapter = mAdapter

    private fun noteAt(position: Int): NoteBaseInfo? {
        val item = mAdapter?.getItem(position) ?: return null
        return item.getData(item.itemType) as? NoteBaseInfo
    }

    private fun notes(): List<NoteBaseInfo> {
        // Course and empty-tips rows are skipped.
        return mAdapter?.data?.mapNotNull { it.getData(it.itemType) as? NoteBaseInfo } ?: emptyList()
    }

    private fun showSelection() {
        val notes = notes()
        // Select-all is reported only when at least one note exists and all are checked, so 0 of 0
        // gives false.
        val count = notes.count { it.checked == true }
        (activity as? CourseNoteListActivity)?.playEditingState(count, notes.isNotEmpty() && count == notes.size)
    }

    private fun open(url: String?) {
        // A null or empty URL is ignored.
        if (!url.isNullOrEmpty()) {
            Router.getInstance().build(Uri.parse(url)).navigation(mContext)
        }
    }
}
