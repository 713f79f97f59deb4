/*
 * Renders a full-width discovery card for a LiveCard. The card has a title, an optional top-right
 * link, and a horizontally scrolling, snapping list of small live cards that can end in a
 * drag-to-see-more area. initView builds the binding, a horizontal layout manager with transparent
 * 20dp gaps, and an inner adapter whose SmallLiveCardView items register this holder as their
 * click listener. setData then fills the views and hands the card's course list to that inner
 * adapter. Both bound fields are lateinit, so initView has to run before setData.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemLivingCourseListBinding
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.entity.LiveCard
import com.eltalix.yanxishe.modules.discovery.v2.helper.SlideHorizontalLinearSnapHelper
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView
import com.eltalix.yanxishe.service.matecircle.MateCircleService
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router

/**
 * Description: 正在直播课
 */
class DiscoveryLivingViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<LiveCard>(view, adapter), SmallLiveCardView.SmallLiveClickListener {
    private lateinit var mViewBinding: CourseDiscoveryItemLivingCourseListBinding
    private lateinit var mLivingAdapter: BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>
    private var mData: LiveCard? = null
    override fun initView() {
        mViewBinding = CourseDiscoveryItemLivingCourseListBinding.bind(mRootView)
        mViewBinding.courseList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.courseList.addItemDecoration(
            VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(20))
                .build()
        )
        // The inner adapter starts with no items; rows arrive only through setNewData in setData.
        mLivingAdapter = object : BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>(
            R.layout.course_discovery_item_living_course_item,
            null
        ) {
            // A lone card spans the screen width minus four 10dp steps (40dp). With two or more
            // cards, each is the smaller of 300dp and 0.81025641 of the screen width: on a 1080px
            // screen where 300dp is 900px, 1080 × 0.81025641 ≈ 875, so the card is 875px wide.
            // Height always matches the parent, and a row whose itemView is not a
            // SmallLiveCardView is left untouched.
            override fun convert(helper: BaseViewHolder, live: DiscoverySmallLive?) {
                (helper.itemView as? SmallLiveCardView)?.let {
                    // mData here is the adapter's own item list
                    it.layoutParams = if (mData.size == 1) ViewGroup.LayoutParams(
                        ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(10) * 4,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ) else ViewGroup.LayoutParams(
                        (Math.min(
                            ScreenUtils.getInstance().dp2px(300).toFloat(), ScreenUtils.getInstance().getScreenWidth(mContext)
                            * 0.81025641f
                        )).toInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    it.setData(live)
                    it.setSmallLiveClickListener(this@DiscoveryLivingViewHolder)
                }
            }
        }
        mViewBinding.courseList.adapter = mLivingAdapter
        // The helper is not kept in a field; attaching it binds it to courseList, which then snaps
        // its horizontal scrolling.
        SlideHorizontalLinearSnapHelper().apply { attachToRecyclerView(mViewBinding.courseList) }
    }

    /**
     * Opens page_url through the router only when it is non-blank, but tracks the click in every
     * case, using the first of multi_titles (null when the list is missing or empty) and
     * course_id; always returns true.
     */
    override fun onHandleJumpTo(live: DiscoverySmallLive?): Boolean {
        if (!live?.page_url.isNullOrBlank()) {
            Router.getInstance().build(Uri.parse(live?.page_url)).navigation(mContext)
        }
        trackClickEvent(live?.multi_titles?.getOrNull(0), "课程", live?.course_id)
        return true
    }

    /**
     * Tracks under the fixed category "课程", passing label where onHandleJumpTo passes the course
     * id; labelId is not used.
     */
    override fun clickTrack(title: String?, label: String?, labelId: String?) {
        trackClickEvent(title, "课程", label)
    }

    override fun isLayoutFullSpan(): Boolean = true

    override fun setData(data: LiveCard?) {
        super.setData(data)
        mData = data
        // A null card only clears mData; the bound views keep whatever the previous card showed.
        data?.let {
            mViewBinding.cardTitle.text = data.title
            val titleShow = !data.rightTopTitle.isNullOrEmpty()
            mViewBinding.operateTitle.visibility = if (titleShow) View.VISIBLE else View.GONE
            mViewBinding.operateTitle.text = data.rightTopTitle
            // Navigation needs a non-blank rightTopPageUrl, yet the click is tracked even without
            // one.
            mViewBinding.operateTitle.setOnClickListener {
                if (!data.rightTopPageUrl.isNullOrBlank()) {
                    Router.getInstance().build(Uri.parse(data.rightTopPageUrl)).navigation(mContext)
                }
                trackClickEvent(data.rightTopTitle)
            }
            mLivingAdapter.setNewData(data.courseList)
            // Drag-to-view-more is enabled only when a slide-more URL exists; a missing
            // slideMoreText falls back to the same default label for both arguments of
            // setOverScrollText.
            if (!data.slideMorePageUrl.isNullOrBlank()) {
                mViewBinding.scrollMoreLayout.setDragMoreEnable(true)
                mViewBinding.scrollMoreLayout.setOverScrollText(
                    data.slideMoreText ?: "查 看 全 部",
                    data.slideMoreText ?: "查 看 全 部"
                )
                mViewBinding.scrollMoreLayout.setOnOnViewMoreListener {
                    Router.getInstance().build(Uri.parse(data.slideMorePageUrl)).navigation(mContext)
                }
            } else {
                mViewBinding.scrollMoreLayout.setDragMoreEnable(false)
            }
            // The holder is reused for other cards, so the more layout and the inner list are both
            // reset to the start rather than keeping the previous card's scroll offset.
            mViewBinding.scrollMoreLayout.scrollTo(0, 0)
            mViewBinding.courseList.smoothScrollToPosition(0)
            // The live warning always opens the MateCircleService entry, whatever the card
            // contains.
            mViewBinding.liveWarning.setOnClickListener {
                Router.getInstance().navigation(MateCircleService::class.java)
                    .startMateCircle(mContext, 1)
            }
        }
    }
}
