/*
 * Shows one summary element's image in a recycler row, sizing the image view from a ratio computed
 * by ImageSizeUtils before loading the URL. setData rebuilds the layout params on each bind and
 * registers a child click id, so the adapter's item-child click listener can react to taps on it.
 */
package com.eltalix.yanxishe.discussroom.viewholder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2PopItemImageBinding
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import com.eltalix.yanxishe.tools.ImageSizeUtils
import callback.DataCallback
import app.common.ScreenUtils

class AuxiliaryImgViewHolder constructor(view: View, adapter: BaseMultiItemQuickAdapter<SummarizeElement, com.chad.library.adapter.base.BaseViewHolder>)
    : BaseViewHolder(view), DataCallback<SummarizeElement> {

    private var mData: SummarizeElement? = null

    private val context: Context = view.context

    private lateinit var mViewBinding: DiscussRoomV2PopItemImageBinding

    init {
        setAdapter(adapter)
        initView()
    }

    fun initView() {
        mViewBinding = DiscussRoomV2PopItemImageBinding.bind(itemView)
    }

    override fun setData(data: SummarizeElement?) {
        mData = data

        var size = ImageSizeUtils.getHdScale(mData?.img_obj, 1f)
        mViewBinding.webImage.apply {
            // Zero width and height mean match-constraint. With top, start and end tied to the
            // parent (id 0), the width fills the parent and the height follows the ratio: for
            // example, ratio 1.5 on a 300 px wide parent gives a height of 200 px.
            val layoutParams=ConstraintLayout.LayoutParams(0, 0)
            layoutParams.topToTop=0
            layoutParams.startToStart=0
            layoutParams.endToEnd=0
            layoutParams.dimensionRatio=size.toString()
            layoutParams.topMargin= ScreenUtils.getInstance().dpToPx(8)
            this.layoutParams = layoutParams
        }

        mViewBinding.webImage.setImageUrl(mData?.img_obj)
        addOnClickListener(R.id.webimg_ai_img)
    }
}
