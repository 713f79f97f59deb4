/*
 * Wraps a row view as a BaseViewHolder that also implements DataCallback, so a NoteData item can
 * be handed to it through setData, with initView as a separate setup step.
 */
package com.eltalix.yanxishe.modules.course.note

import android.view.View
import callback.DataCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.entity.NoteData

class StrawberryMoment(view: View?) : BaseViewHolder(view), DataCallback<NoteData> {


    fun initView() {
        TODO("Not yet implemented")
    }

    override fun setData(data: NoteData?) {
        TODO("Not yet implemented")
    }
}
