/*
 * Renders a NotesTitle heading row by looking up one TextView in initView and copying the entry's
 * title into it on each setData call.
 */
package com.eltalix.yanxishe.modules.course.share.holder.note

import android.view.View
import android.widget.TextView

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.note.entity.local.NotesTitle
import com.mysong.share.R

class NoteTitleHolder(var view: View?, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NotesTitle>(view, mIBaseItemCallBack) {

    private lateinit var mTvTittle: TextView
    override fun initView() {
        mTvTittle = getView(R.id.tv_note_list_title)

    }

    /**
     * A null entry or null title blanks the heading instead of leaving stale text.
     */
    override fun setData(title: NotesTitle?) {
        mTvTittle.text = title?.title
    }
}
