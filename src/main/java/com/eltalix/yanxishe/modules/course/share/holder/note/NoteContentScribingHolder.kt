/*
 * Shows a NoteContentScribing entry in a list row by copying its sentencesContent into the single
 * note TextView found once in initView.
 */
package com.eltalix.yanxishe.modules.course.share.holder.note

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.note.entity.local.NoteContentScribing
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.mysong.share.R

class NoteContentScribingHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NoteContentScribing>(view,mIBaseItemCallBack) {

     private lateinit var mTvNoteContent: TextView

     override fun initView() {
          mTvNoteContent = getView(R.id.tv_content_note)
     }

     /**
      * Unlike the other note holders, this one fills the note view from sentencesContent rather
      * than a note field. A null entry clears the text.
      */
     override fun setData(scribing: NoteContentScribing?){
          mTvNoteContent.text = scribing?.sentencesContent
     }
}
