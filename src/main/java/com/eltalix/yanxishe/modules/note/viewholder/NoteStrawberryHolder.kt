/*
 * Binds a strawberry note row in the notes list. The constructor passes the adapter to the base
 * edit-note holder, and initView binds the row's views. setData writes the note body and the
 * strawberry title, then hands the same item to the base class.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteStrawberryBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NoteStrawberry

class NoteStrawberryHolder(
    var view: View?,
    var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>,
    var mIBaseItemCallBack: IBaseMultiCallBack?
) : AbsBaseEditNoteHolder<NoteStrawberry>(view, mIBaseItemCallBack) {

    private var mNoteStrawberry: NoteStrawberry? = null

    /**
     * Assigned only in initView. Because it is lateinit, setData must not run before initView.
     */
    private lateinit var mViewBinding: MatecircleCellNoteStrawberryBinding

    init {
        setAdapter(adapter)
    }


    override fun initView() {
        mViewBinding = MatecircleCellNoteStrawberryBinding.bind(itemView)
    }

    override fun setData(t: NoteStrawberry?) {
        this.mNoteStrawberry = t
        // A null item sets both texts to null, which a TextView shows as empty. Unlike the empty
        // holder, nothing is skipped here.
        mViewBinding.noteText.text = mNoteStrawberry?.note
        mViewBinding.strawberryTitle.text = mNoteStrawberry?.strawberryTitle
        // Called after both texts are set, so any base-class handling of the item runs with this
        // row already filled in.
        super.setData(t)

    }

}
