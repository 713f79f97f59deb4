/*
 * Hosts a CourseNotesFragment for the course id injected as "course_id" and drives its edit mode
 * from the toolbar. initView adds or reuses the fragment. The click handlers and onBackPressed go
 * through switchEditState, which swaps the title bar for the select and bottom bars and passes the
 * state to the fragment. playEditingState only refreshes the labels and button enablement from a
 * selection count.
 */
package com.eltalix.yanxishe.modules.note

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleActivityCourseNotelistBinding
import kotlin.jvm.JvmField

/**
 * 课程笔记列表
 */
@Route(path = CourseNoteListActivity.ROUTER_PATH)
class CourseNoteListActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/matecircle/course/notes"
    }

    private lateinit var mViewBinding: MatecircleActivityCourseNotelistBinding

    /**
     * Null until initView runs, so every call made through it before then does nothing.
     */
    private var notesFragment: CourseNotesFragment? = null

    @JvmField
    @Autowired(name = "course_id")
    var mCourseId = ""

    override fun setContentView() {
        mViewBinding = MatecircleActivityCourseNotelistBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)
    }

    override fun bindListener() {
        mViewBinding.backButton.setOnClickListener { onBackClick(it) }
        mViewBinding.shareText.setOnClickListener { onEnterEditClick(it) }
        mViewBinding.selectCancelText.setOnClickListener { onExitEditClick(it) }
        mViewBinding.selectAllText.setOnClickListener { onSelectAllClick(it) }
        mViewBinding.shareButton.setOnClickListener { onShareClick(it) }
        mViewBinding.deleteButton.setOnClickListener { onDeleteClick(it) }
    }

    override fun initView() {
        // After recreation, the fragment manager already holds the fragment in fl_container.
        // Reusing it avoids stacking a second copy.
        val restored = mFragmentManager.findFragmentById(R.id.fl_container) as? CourseNotesFragment
        if (restored != null) {
            notesFragment = restored
            return
        }
        val fragment = CourseNotesFragment()

        val bundle = Bundle()
        bundle.putString("course_id", mCourseId)
        fragment.arguments = bundle

        val transaction = mFragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, fragment)
        // Allowing state loss stops the commit from throwing if the activity state was already
        // saved.
        transaction.commitAllowingStateLoss()
        notesFragment = fragment
    }

    override fun onBackPressed() {
        //编辑状态,退出编辑状态,正常状态,返回
        if (notesFragment?.isNotesEditing() == true) {
            switchEditState(false, false)
        } else {
            super.onBackPressed()
        }
    }

    fun switchEditState(editing: Boolean, showDelete: Boolean) {
        if (editing) {
            mViewBinding.selectLayout.visibility = View.VISIBLE
            mViewBinding.bottomLayout.visibility = View.VISIBLE
            mViewBinding.titleLayout.visibility = View.GONE
            mViewBinding.shareButton.visibility = View.VISIBLE
            mViewBinding.deleteButton.visibility = if (showDelete) View.VISIBLE else View.GONE
            notesFragment?.setEditState(true, showDelete)
        } else {
            // Share and delete visibility are not reset here; hiding bottomLayout hides them until
            // the next entry sets them again.
            mViewBinding.selectLayout.visibility = View.GONE
            mViewBinding.bottomLayout.visibility = View.GONE
            mViewBinding.titleLayout.visibility = View.VISIBLE
            notesFragment?.setEditState(false, showDelete)
        }
    }

    fun playEditingState(selectCount: Int? = 0, isSelectAll: Boolean? = false) {
        mViewBinding.selectAllText.text = if (isSelectAll == true) "取消全选" else "全选"
        mViewBinding.selectCountText.text =
            if (selectCount == 0) "笔记" else "已选择${selectCount} 条"

        // Only a count of exactly 0 disables share and delete; null or any other count enables
        // them. For example, 3 shows "已选择3 条" with both buttons enabled.
        val nonEmpty = (selectCount == null || selectCount != 0)
        mViewBinding.deleteButton.isEnabled = nonEmpty
        mViewBinding.shareButton.isEnabled = nonEmpty
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onEnterEditClick(v: View) {
        switchEditState(true, false)
    }

    private fun onExitEditClick(v: View) {
        switchEditState(false, false)
    }

    private fun onSelectAllClick(v: View) {
        // The label itself holds the select-all state, so it must use the same two strings that
        // playEditingState writes.
        if (TextUtils.equals("全选", mViewBinding.selectAllText.text)) {
            mViewBinding.selectAllText.text = "取消全选"
            notesFragment?.doSelectAll(true)
        } else {
            mViewBinding.selectAllText.text = "全选"
            notesFragment?.doSelectAll(false)
        }
    }

    private fun onShareClick(v: View) {
        notesFragment?.doShare()
    }

    private fun onDeleteClick(v: View) {
        notesFragment?.doDelete()
    }
}
