/*
 * Course-note row. It reuses the reference cell layout but fills only noteText, leaving
 * referenceText as the layout or an earlier bind left it, and then defers to the shared edit-row
 * binding.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteReferenceBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteCourseNote
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel

class NoteCourseNoteHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseEditNoteHolder<NoteCourseNote>(view, mIBaseItemCallBack) {
    /**
     * This is lateinit and assigned in initView, so setData depends on initView having run first.
     */
    private lateinit var viewBinding: MatecircleCellNoteReferenceBinding

    private var mNoteCourse: NoteCourseNote? = null

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        viewBinding = MatecircleCellNoteReferenceBinding.bind(itemView)
    }

    override fun setData(data: NoteCourseNote?) {
        mNoteCourse = data

        viewBinding.noteText.text = mNoteCourse?.note

        // This is called after the note text is set, so the highlight pass in super colours the
        // new note.
        super.setData(data)
    }
}
