/*
 * Binds one NoteCourseNote entry to a list row. initView caches the note TextView once, and each
 * later setData call writes the entry's note text into it.
 */
package com.eltalix.yanxishe.modules.course.share.holder.note

import android.view.View
import android.widget.TextView

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.note.entity.local.NoteCourseNote
import com.mysong.share.R

class NoteContentHolder(var view: View?, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NoteCourseNote>(view,mIBaseItemCallBack) {

    private lateinit var mTvContentNote: TextView
    override fun initView() {
        mTvContentNote = getView(R.id.tv_content_note)

    }

    /**
     * A null entry or null note passes null to the TextView, which shows empty text instead of
     * keeping the previous entry's note.
     */
    override fun setData(note: NoteCourseNote?){
        mTvContentNote.text = note?.note
    }
}
