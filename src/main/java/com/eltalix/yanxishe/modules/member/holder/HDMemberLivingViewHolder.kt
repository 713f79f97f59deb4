/*
 * Shows a live card on the member page: a title row with an optional top-right link, and a
 * horizontal, snapping list of SmallLiveCardView items that ends in a drag-to-see-more area.
 * initView must run before setData, because it creates the lateinit binding and the inner adapter
 * that setData feeds. Each bind replaces the list data, rewires the link and drag-more handlers
 * and rewinds the scroll. Card taps come back through the SmallLiveClickListener methods, which
 * navigate with ARouter and report clicks through trackClickEvent.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ItemMemberLiveListBinding
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.entity.LiveCard
import com.eltalix.yanxishe.modules.discovery.v2.helper.SlideHorizontalLinearSnapHelper
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryBaseHolder
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration


import app.common.ScreenUtils

import kotlin.math.min

class HDMemberLivingViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<LiveCard>(view, adapter), SmallLiveCardView.SmallLiveClickListener {

    private lateinit var mViewBinding: ItemMemberLiveListBinding

    private lateinit var mLivingAdapter: BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>

    /**
     * Holds the last bound LiveCard. The adapter's convert does not read it, because mData inside
     * that anonymous adapter resolves to the adapter's own item list.
     */
    private var mData: LiveCard? = null

    override fun initView() {
        val viewBinding = ItemMemberLiveListBinding.bind(mRootView)
        mViewBinding = viewBinding
        mViewBinding.horRecyclerCourseList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // A transparent 20dp divider spaces the cards without drawing a line.
        viewBinding.horRecyclerCourseList
            .addItemDecoration(
                VerticalDividerItemDecoration
                    .Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(ScreenUtils.getInstance().dpToPx(20))
                    .build()
            )
        mLivingAdapter =
            object :
                BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>(R.layout.course_discovery_item_living_course_item, null) {
                override fun convert(
                    helper: BaseViewHolder,
                    item: DiscoverySmallLive?
                ) {
                    (helper.itemView as? SmallLiveCardView)?.apply {
                        // A single card fills the row; otherwise the card width is capped
                        if (mData.size == 1) {
                            // Example at 1080px wide and density 3: 1080 - 48 * 2 = 984px wide.
                            layoutParams = ViewGroup.LayoutParams(
                                ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(16) * 2,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        } else {
                            // The width is the smaller of 308dp and a fixed fraction of the
                            // screen. At 1080px wide and density 3 that is min(924, 852) = 852px.
                            layoutParams = ViewGroup.LayoutParams(
                                min(
                                    ScreenUtils.getInstance().dpToPx(308),
                                    (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.7897436f).toInt()
                                ),
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                        setData(item)
                        // Each card reports its taps back to this holder, which implements
                        // SmallLiveClickListener.
                        setSmallLiveClickListener(this@HDMemberLivingViewHolder)
                    }
                }
            }
        mViewBinding.horRecyclerCourseList.adapter = mLivingAdapter
        val linearSnapHelper = SlideHorizontalLinearSnapHelper()
        // The snap helper settles the horizontal list on a card after each fling.
        linearSnapHelper.attachToRecyclerView(mViewBinding.horRecyclerCourseList)
    }

    override fun setData(data: LiveCard?) {
        super.setData(data)
        mData = data
        data?.let {
            mViewBinding.tvCardTitle.text = it.title
            mViewBinding.tvItemDiscoveryTitleOperate.visibility = if (it.rightTopTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            mViewBinding.tvItemDiscoveryTitleOperate.text = it.rightTopTitle
            // The handler captures this LiveCard. A blank rightTopPageUrl skips navigation, but
            // the click is still tracked.
            mViewBinding.tvItemDiscoveryTitleOperate.setOnClickListener { v ->
                if (!it.rightTopPageUrl.isNullOrBlank()) {
                    ARouter.getInstance().build(Uri.parse(it.rightTopPageUrl)).navigation(mContext)
                }
                trackClickEvent(it.rightTopTitle)
            }
            // setNewData replaces the whole list, so no items from an earlier bind remain.
            mLivingAdapter.setNewData(it.courseList)
            // Drag-more is enabled only when slideMorePageUrl is not blank. A missing
            // slideMoreText falls back to a fixed label for both text states.
            if (!it.slideMorePageUrl.isNullOrBlank()){
                mViewBinding.horScrollMoreLayout.setDragMoreEnable(true)
                mViewBinding.horScrollMoreLayout.setOverScrollText(it.slideMoreText ?: "查 看 全 部", it.slideMoreText ?: "查 看 全 部")
                mViewBinding.horScrollMoreLayout.setOnOnViewMoreListener{
                    ARouter.getInstance().build(Uri.parse(it.slideMorePageUrl)).navigation(mContext)
                }
            }else {
                mViewBinding.horScrollMoreLayout.setDragMoreEnable(false)
            }
            // A recycled holder can keep an earlier scroll offset, so both the more-layout and the
            // list are rewound to the start on every bind.
            mViewBinding.horScrollMoreLayout.scrollTo(0, 0)
            mViewBinding.horRecyclerCourseList.smoothScrollToPosition(0)
        }
    }

    /**
     * Card-level clicks are forwarded with a fixed category string. The position argument is not
     * passed on.
     */
    override fun clickTrack(title: String?, contentNo: String?, position: String?) {
        trackClickEvent(title, "课程", contentNo)
    }

    /**
     * Always reports a full-span layout for this card.
     */
    override fun isLayoutFullSpan(): Boolean {
        return true
    }

    /**
     * Opens page_url only when it is not blank. The first of multi_titles and the course_id are
     * tracked even when navigation is skipped. Returns true in every case.
     */
    override fun onHandleJumpTo(item: DiscoverySmallLive?): Boolean {
        if (!item?.page_url.isNullOrBlank()) {
            ARouter.getInstance().build(Uri.parse(item?.page_url)).navigation(mContext)
        }
        trackClickEvent(item?.multi_titles?.getOrNull(0), "课程", item?.course_id)
        return true
    }

}
