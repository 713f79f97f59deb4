/*
 * Fills a summary title row with an optional avatar, a colored title and its text. setData touches
 * the views only when the element carries a title object; otherwise the reused row keeps whatever
 * the previous bind set.
 */
package com.eltalix.yanxishe.discussroom.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2PopItemUserBinding
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import callback.DataCallback

class AuxiliaryTitleInfoViewHolder constructor(view: View, adapter: BaseMultiItemQuickAdapter<SummarizeElement, com.chad.library.adapter.base.BaseViewHolder>)
    : com.chad.library.adapter.base.BaseViewHolder(view), DataCallback<SummarizeElement> {

    private var mData: SummarizeElement? = null

    private val context: Context = view.context

    private lateinit var mViewBinding: DiscussRoomV2PopItemUserBinding

    init {
        setAdapter(adapter)
        initView()
    }

    fun initView() {
        mViewBinding = DiscussRoomV2PopItemUserBinding.bind(itemView)
    }

    override fun setData(data: SummarizeElement?) {
        mData = data

        mData?.title_obj?.let { titleBean ->
            if (TextUtils.isEmpty(titleBean.icon_url)) {
                mViewBinding.avatar.visibility = View.GONE
            } else {
                mViewBinding.avatar.visibility = View.VISIBLE
                mViewBinding.avatar.setImageUrl(titleBean.icon_url)
            }
            try {
                // Color.parseColor throws on a string it cannot parse. The catch keeps the title's
                // current color and still lets the text below be set.
                mViewBinding.title.setTextColor(Color.parseColor(titleBean.color))
            } catch (err: Exception) {
                err.printStackTrace()
            }
            mViewBinding.title.text = titleBean.title
        }
    }
}
