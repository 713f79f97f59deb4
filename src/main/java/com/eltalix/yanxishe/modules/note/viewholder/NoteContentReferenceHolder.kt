/*
 * Row for a note that can quote reference content. It fills the note text and the optional
 * reference block, then hands off to the shared edit-row binding for the icon, checkbox, padding
 * and highlighting.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteReferenceBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteContentReference
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel

class NoteContentReferenceHolder(view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, iBaseMultiCallBack: IBaseMultiCallBack?) : AbsBaseEditNoteHolder<NoteContentReference>(view, iBaseMultiCallBack) {
    /**
     * This is lateinit and assigned in initView, so setData relies on initView having run first.
     */
    private lateinit var mViewBinding: MatecircleCellNoteReferenceBinding

    private var mNoteContentReference: NoteContentReference? = null

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        mViewBinding = MatecircleCellNoteReferenceBinding.bind(itemView)
    }

    override fun setData(data: NoteContentReference?) {
        mNoteContentReference = data

        mViewBinding.noteText.text = mNoteContentReference?.note

        // Null or empty reference content hides the view, so it takes no space and the highlight
        // pass in super skips it. Otherwise the view is shown and its text is set.
        if (mNoteContentReference?.referenceContent.isNullOrEmpty()) {
            mViewBinding.referenceText.visibility = View.GONE
        } else {
            mViewBinding.referenceText.visibility = View.VISIBLE
            mViewBinding.referenceText.text = mNoteContentReference?.referenceContent
        }

        // This is called after both texts are set, so the highlight applies to the new content
        // rather than to text left from a recycled bind.
        super.setData(data)
    }
}
