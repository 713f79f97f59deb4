/*
 * Binds a note that quotes referenced content to a list row with two TextViews. initView looks up
 * both views once. setData then fills in the note text and decides whether the quoted reference
 * text is shown.
 */
package com.eltalix.yanxishe.modules.course.share.holder.note

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.note.entity.local.NoteContentReference
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.mysong.share.R

class NoteContentReferenceHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NoteContentReference>(view,mIBaseItemCallBack) {

     private lateinit var mTvContentReference: TextView
     private lateinit var mTvContentNote: TextView
     override fun initView() {
          mTvContentNote = getView(R.id.tv_content_note)
          mTvContentReference = getView(R.id.tv_content_reference)

     }

     /**
      * Must run after initView, because reading either lateinit field before it is assigned
      * throws.
      */
     override fun setData(reference: NoteContentReference?) {
          mTvContentNote.text = reference?.note
          // Hidden only when the reference text is present but empty
          mTvContentReference.visibility = (if(reference?.referenceContent!=null && reference.referenceContent?.isEmpty()!!) View.GONE else View.VISIBLE)
          mTvContentReference.text = reference?.referenceContent
     }
}
