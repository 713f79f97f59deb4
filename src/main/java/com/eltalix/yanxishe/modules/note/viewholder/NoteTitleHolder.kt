/*
 * Binds a section title row in the notes list. The constructor passes the adapter to the base
 * multi-item holder, initView binds the row's views, and setData shows the item's title.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteListitleBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NotesTitle

class NoteTitleHolder(
    var view: View?,
    var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>,
    var mIBaseItemCallBack: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<NotesTitle>(view, mIBaseItemCallBack) {

    private var mNotesTitle: NotesTitle? = null

    /**
     * Assigned only in initView. Because it is lateinit, setData must not run before initView.
     */
    private lateinit var viewBinding: MatecircleCellNoteListitleBinding

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        viewBinding = MatecircleCellNoteListitleBinding.bind(itemView)
    }

    override fun setData(t: NotesTitle?) {
        this.mNotesTitle = t
        // A null item or a null title clears the text instead of keeping the previous one.
        viewBinding.titleText.text = mNotesTitle?.title
    }
}
