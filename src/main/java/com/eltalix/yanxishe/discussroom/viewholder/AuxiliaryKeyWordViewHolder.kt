/*
 * Binds the keyword text of one summary element into a recycler row. The constructor links the
 * adapter and binds the row layout once, and the adapter then calls setData on each bind.
 */
package com.eltalix.yanxishe.discussroom.viewholder

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2PopItemKeywordsBinding
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import callback.DataCallback

class AuxiliaryKeyWordViewHolder constructor(view: View, adapter: BaseMultiItemQuickAdapter<SummarizeElement, com.chad.library.adapter.base.BaseViewHolder>)
    : BaseViewHolder(view), DataCallback<SummarizeElement> {

    private var mData: SummarizeElement? = null

    private val context: Context = view.context

    private lateinit var mViewBinding: DiscussRoomV2PopItemKeywordsBinding

    init {
        setAdapter(adapter)
        initView()
    }

    /**
     * ViewBinding's bind fails if itemView lacks the layout's required views, so this holder must
     * be created on the keywords layout.
     */
    fun initView() {
        mViewBinding = DiscussRoomV2PopItemKeywordsBinding.bind(itemView)
    }

    override fun setData(data: SummarizeElement?) {
        mData = data

        mViewBinding.tvKeywords.text = mData?.key_word
    }
}
