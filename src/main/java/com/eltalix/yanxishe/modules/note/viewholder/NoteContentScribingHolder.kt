/*
 * Row for a scribed sentence. It puts sentencesContent into noteText and then defers to the shared
 * edit-row binding for the icon, checkbox, padding and highlighting.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteScribingBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteContentScribing
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel

class NoteContentScribingHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseEditNoteHolder<NoteContentScribing>(view, mIBaseItemCallBack) {
    /**
     * This is lateinit and assigned in initView, so setData throws if it runs before initView.
     */
    private lateinit var mViewBinding: MatecircleCellNoteScribingBinding

    private var mNoteContentScribing: NoteContentScribing? = null

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        mViewBinding = MatecircleCellNoteScribingBinding.bind(itemView)
    }

    override fun setData(data: NoteContentScribing?) {
        mNoteContentScribing = data

        mViewBinding.noteText.text = mNoteContentScribing?.sentencesContent

        // Super runs after the text is set, so its highlight pass colours the sentence rather than
        // stale text.
        super.setData(data)
    }
}
