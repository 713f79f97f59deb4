/*
 * Binds a short-video card: the cover is sized from the card's image ratio and loaded, the title
 * and teacher line are filled, and both the whole item and the play button open the card's page
 * and record a click. setData reads the binding made in initView on every bind, so initView must
 * run first.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemShortvideoBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.ShortsCard
import router.Router

/**
 * 视频卡片
 */
class DiscoveryFeedShortVideoViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<ShortsCard>(view, adapter) {

    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemShortvideoBinding.bind(mRootView)
    }

    private var mData: ShortsCard? = null
    override fun setData(data: ShortsCard?) {
        super.setData(data)
        mData = data
        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // The ratio is inverted as in the other cards, so 1.5 gives "W,0.6666667". A null or
            // zero ratio uses 0.76666665 instead of dividing by zero.
            dimensionRatio = "W,${if (data?.shortsImg?.ratio == null || 0f == data.shortsImg.ratio) 0.76666665f else 1f / data.shortsImg.ratio}"
        }
        mViewBinding.rwebimgCover.layoutParams = lp

        loadImgToViewFixSize(mViewBinding.rwebimgCover, data?.shortsImg?.imgUrl)
        mViewBinding.title.text = data?.shortsTitle
        // Name and position are joined with a space and then trimmed, so a missing part leaves no
        // stray space and two missing parts give an empty line.
        mViewBinding.teacherInfo.text = "${data?.teacher?.name.orEmpty()} ${data?.teacher?.position.orEmpty()}".trim()
        mViewBinding.root.setOnClickListener {
            if (!data?.pageUrl.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(data?.pageUrl)).navigation(mContext)
            }
            trackClickEvent(data?.shortsTitle,"短视频",data?.id)
        }
        // Mirrors the root handler so a tap on the play button behaves the same. The tracking call
        // carries the title, a fixed category label and the card id even when no page URL is
        // present.
        mViewBinding.play.setOnClickListener{
            if (!data?.pageUrl.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(data?.pageUrl)).navigation(mContext)
            }
            trackClickEvent(data?.shortsTitle,"短视频",data?.id)
        }
    }

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemShortvideoBinding
}
