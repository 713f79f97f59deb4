/*
 * Binds the placeholder row shown for an empty notes list. The constructor passes the list's
 * multi-item adapter to the base holder, initView binds the row's existing item view, and setData
 * shows the item's tip text.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNotelistEmptyBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NotesEmpty

class NoteEmptyHolder(
    var view: View?,
    var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>,
    var mIBaseItemCallBack: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<NotesEmpty>(view, mIBaseItemCallBack) {

    private var mNoteEmpty: NotesEmpty? = null

    /**
     * Assigned only in initView. Because it is lateinit, reading it in setData before initView has
     * run throws.
     */
    private lateinit var viewBinding: MatecircleCellNotelistEmptyBinding

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        viewBinding = MatecircleCellNotelistEmptyBinding.bind(itemView)
    }

    override fun setData(t: NotesEmpty?) {
        this.mNoteEmpty = t
        mNoteEmpty?.let {
            // A null item or a null tips value skips the update, so the text view keeps whatever
            // it showed before.
            it.tips?.let {b ->
                viewBinding.emptyText.setText(b)
            }
        }
    }

}
