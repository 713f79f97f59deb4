/*
 * Binds a picture card into a feed item: setData sizes the image view from the card's image ratio,
 * loads the image, and wires a tap that opens the card's page and records a click. initView must
 * bind the layout before setData runs, because setData reads the binding.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemPicBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.TasteCard
import router.Router

class DiscoveryFeedPictureViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<TasteCard>(view, adapter) {

    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemPicBinding.bind(mRootView)
    }

    private var mData: TasteCard? = null
    override fun setData(data: TasteCard?) {
        super.setData(data)
        mData = data
        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // The ratio is inverted before use, so a ratio of 2.0 gives "W,0.5". A null or zero
            // ratio falls back to 0.7, which also keeps the division from producing Infinity.
            dimensionRatio = "W,${if (data?.img?.ratio == null || 0f == data.img.ratio) 0.7f else 1f / data.img.ratio}"
        }

        mViewBinding.rwebimgPic.layoutParams = lp
        loadImgToViewFixSize(mViewBinding.rwebimgPic, data?.img?.imgUrl)

        // Navigation happens only for a non-empty page URL, but the click is tracked on every tap.
        mViewBinding.root.setOnClickListener {
            if (!data?.pageUrl.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(data?.pageUrl)).navigation(mContext)
            }
            trackClickEvent()
        }
    }

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemPicBinding
}
