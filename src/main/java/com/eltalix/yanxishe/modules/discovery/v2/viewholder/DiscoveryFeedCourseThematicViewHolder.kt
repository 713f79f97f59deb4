/*
 * Shows a thematic course card in the discovery feed: an optional gradient background, a title and
 * a gallery of courses. initView creates the lateinit binding, so it must run before setData. It
 * also saves the layout's background and sets one root click listener, which reads mData at click
 * time. setData stores the card and refills the views for it.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemThematicCourseBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.ThematicCourseCard
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import router.Router

/**
 * 发现feed流-专题课程
 */
class DiscoveryFeedCourseThematicViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<ThematicCourseCard>(view, adapter) {

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemThematicCourseBinding
    private var mData: ThematicCourseCard? = null
    /**
     * The layout's own background, shown for cards without a gradient.
     */
    private var mDefaultBackground: Drawable? = null


    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemThematicCourseBinding.bind(mRootView)
        // setData restores this each time, so a reused holder drops the previous card's gradient.
        mDefaultBackground = mViewBinding.root.background
        mViewBinding.root.setOnClickListener {
            mData?.pageUrl?.let {
                if (it.isNotBlank()) {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
            // This sits outside the URL check, so the event is reported on every root click. That
            // includes a null or blank URL, and null values when no card is set.
            trackClickEvent(mData?.title, "专题课程", mData?.id)
        }
    }

    override fun setData(mData: ThematicCourseCard?) {
        super.setData(mData)
        this.mData = mData
        // A null card leaves the views showing what they held before.
        mData?.let {
            // Only the first two colors are used. With fewer than two, the layout's own background
            // is shown. Color.parseColor throws on a string it cannot parse.
            mViewBinding.root.background = mDefaultBackground
            it.backColors?.let {
                if (it.size >= 2) {
                    mViewBinding.root.background = GradientDrawableUtils.createLinearGradient(
                            Color.parseColor(it[0]), Color.parseColor(it[1]), 0, 0f,
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            8f, 0, 0f)
                }
            }
            mViewBinding.apply {
                title.text = mData.title
                // Reports the same event as a root click whenever the gallery invokes its
                // callback.
                recommendedCourseGalleryView.setData(mData.courseList, mData.pageUrl) {
                    trackClickEvent(mData.title, "专题课程", mData.id)
                }
            }
        }
    }
}
