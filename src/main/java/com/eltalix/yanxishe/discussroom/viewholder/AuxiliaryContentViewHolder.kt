/*
 * Binds one summary element's text into a recycler row. The constructor attaches the adapter and
 * binds the row layout, and the adapter then calls setData for each element shown. The holder
 * keeps the last element it was given.
 */
package com.eltalix.yanxishe.discussroom.viewholder

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2PopItemContentBinding
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import callback.DataCallback

class AuxiliaryContentViewHolder constructor(view: View, adapter: BaseMultiItemQuickAdapter<SummarizeElement, com.chad.library.adapter.base.BaseViewHolder>)
    : BaseViewHolder(view), DataCallback<SummarizeElement> {

    private var mData: SummarizeElement? = null

    private val context: Context = view.context

    private lateinit var mViewBinding: DiscussRoomV2PopItemContentBinding

    init {
        setAdapter(adapter)
        initView()
    }

    fun initView() {
        mViewBinding = DiscussRoomV2PopItemContentBinding.bind(itemView)
    }

    override fun setData(data: SummarizeElement?) {
        mData = data

        // A null element or null text clears the TextView, because setting null text shows an
        // empty string.
        mViewBinding.tvContent.text = mData?.text_obj
    }
}
