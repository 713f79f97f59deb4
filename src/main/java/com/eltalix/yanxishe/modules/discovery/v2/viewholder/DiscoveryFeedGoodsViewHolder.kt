/*
 * Shows a goods card: a cover image sized by the image's ratio, a title, and a value line in two
 * colors. initView creates the lateinit binding, so it must run before setData. Each setData
 * replaces the cover's layout params and fills the views. It also installs a fresh root click
 * listener bound to that card. All reads are null-safe, so a null card still binds and its click
 * reports null values.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemGoodsBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.GoodsCard
import router.Router
import app.common.ResourceUtils

/**
 * 发现feed流-研值商品
 */
class DiscoveryFeedGoodsViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<GoodsCard>(view, adapter) {

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemGoodsBinding
    private var mData: GoodsCard? = null


    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemGoodsBinding.bind(mRootView)
    }

    override fun setData(mData: GoodsCard?) {
        super.setData(mData)
        this.mData = mData
        mViewBinding.apply {
            rwebimgCover.apply {
                // The new params object replaces the one from the layout, so only these three
                // constraints and the ratio apply to the cover.
                layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                        .apply {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            // width follows the height; square when no ratio or a zero ratio is given
                            dimensionRatio = "W," + (mData?.goodsImg?.ratio?.let { if (0f == it) 1f else 1 / it }
                                    ?: 1f)
                        }
                loadImgToViewFixSize(this, mData?.goodsImg?.imgUrl)
            }
            title.text = mData?.goodsTitle
            // For example, amount "99" and numDesc "sold" give "99 sold", with "99" red and "sold"
            // grey. The span is exclusive at its end, so the appended space stays uncolored. With
            // both values null, the line is a single space.
            value.text = SpannableStringBuilder().apply {
                val redSpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.red01))
                append(mData?.amount ?: "", redSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ")
                val greySpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.HD_grey02))
                append(mData?.numDesc ?: "", greySpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            root.setOnClickListener {
                // A null or empty URL skips navigation, but the event below is still reported on
                // every click.
                if (!mData?.pageUrl.isNullOrEmpty()) {
                    Router.getInstance().build(Uri.parse(mData?.pageUrl)).navigation(mContext)
                }
                trackClickEvent(mData?.goodsTitle, "研值商品", mData?.id)
            }
        }
    }
}
