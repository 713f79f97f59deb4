/*
 * Binds a NoteStrawberry entry to a list row that shows a title and its note text. initView
 * resolves both TextViews once from the row's layout. Every setData call overwrites both, so a
 * reused row never keeps the previous entry's title or note.
 */
package com.eltalix.yanxishe.modules.course.share.holder.note

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NoteStrawberry
import com.mysong.share.R

class NoteStrawberryHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NoteStrawberry>(view,mIBaseItemCallBack) {

    private lateinit var mTvStrawberryTitle: TextView
    private lateinit var mTvContentNote: TextView
    override fun initView() {
        mTvStrawberryTitle = getView(R.id.tv_strawberry_title)
        mTvContentNote = getView(R.id.tv_content_note)

    }

    /**
     * With a null entry both views receive null and show empty text.
     */
    override fun setData(strawberry: NoteStrawberry?) {
        mTvStrawberryTitle.text = strawberry?.strawberryTitle
        mTvContentNote.text = strawberry?.note
    }
}
