/*
 * Shows a summary element's topic title and body in a recycler row. The constructor links the
 * adapter and binds the layout, and the adapter then calls setData on each bind.
 */
package com.eltalix.yanxishe.discussroom.viewholder

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2PopItemTopicBinding
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import callback.DataCallback

class AuxiliaryTopicViewHolder constructor(view: View, adapter: BaseMultiItemQuickAdapter<SummarizeElement, com.chad.library.adapter.base.BaseViewHolder>)
    : com.chad.library.adapter.base.BaseViewHolder(view), DataCallback<SummarizeElement> {

    private var mData: SummarizeElement? = null

    private val context: Context = view.context

    private lateinit var mViewBinding: DiscussRoomV2PopItemTopicBinding

    init {
        setAdapter(adapter)
        initView()
    }

    fun initView() {
        mViewBinding = DiscussRoomV2PopItemTopicBinding.bind(itemView)
    }

    override fun setData(data: SummarizeElement?) {
        mData = data

        // Both texts are written only when a topic object exists; with no topic, a reused row
        // keeps the title and content from its earlier bind.
        mData?.topic_obj?.let { topic ->
            mViewBinding.tvTitle.text = topic.title
            mViewBinding.tvTopicContent.text = topic.content
        }
    }
}
