/*
 * Shows a titled card holding a horizontally swiping list of live-course items, and turns taps on
 * those items into router navigation plus a click-tracking event. initView wires the list once:
 * layout manager, 8dp transparent gaps, a snap helper, and an adapter that sizes and binds each
 * item. setData then stamps the card id and type onto the title info, swaps the adapter's data and
 * rewinds the scroll state. Item views call back into this holder, which reads the stored
 * mLiveCard when it builds the event, so setData must have run for the module field to be filled.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ElementTrack
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.eltalix.yanxishe.modules.obvoTro.view.HDObvoTroLiveItemView
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.helper.SlideHorizontalLinearSnapHelper
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView
import com.eltalix.yanxishe.modules.discovery.widget.HorizontalScrollMoreLayout
import com.eltalix.yanxishe.widget.HorizontallyRecycleView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import kotlin.math.min

/**
 * AI研习社 直播课
 */
class HDAISchoolLiveHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back),
    SmallLiveCardView.SmallLiveClickListener,
    HDObvoTroLiveItemView.LiveItemListener {

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mCvCourseList: HorizontallyRecycleView
    private lateinit var mCvScrollMore: HorizontalScrollMoreLayout

    /**
     * Created empty in initView and refilled on every setData. convert reads its mData size to
     * choose item widths.
     */
    private lateinit var mLivingAdapter: BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>

    /**
     * Last card passed to setData. clickTrack reads its card_id, so an empty module is sent if no
     * card has been bound yet.
     */
    private var mLiveCard: HDAISchoolCardInfo? = null

    /**
     * Builds one element-click event. page_id is empty when mContext is not an AbsBaseActivity,
     * and access_level comes from the fragment's shared static value rather than from this card.
     */
    override fun clickTrack(elementName: String?, contentNo: String?, cardType: String?) {
        EventProperties().apply {
            put("page_id", ((mContext as? AbsBaseActivity)?.routerPath ?: ""))
            put("view_tab", "AI研习社")
            put("element_name", elementName)
            put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
            put("card_type", cardType)
            put("module", mLiveCard?.card_id ?: "")
            put("content_type", "直播流")
            put("content_no", contentNo)
        }.let {
            ElementTrack.trackElementClick(it)
        }
    }

    override fun initView() {
        mCvTitle = getView(R.id.cv_title) as HDAISchoolTitleView
        mCvCourseList = getView(R.id.hor_recycler_course_list) as HorizontallyRecycleView
        mCvScrollMore = getView(R.id.hor_scroll_more_layout) as HorizontalScrollMoreLayout

        //初始化水平滑动的直播列表
        mCvCourseList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mCvCourseList.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext)
            .color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dpToPx(8)).build())
        mLivingAdapter = object : BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>(R.layout.item_ai_school_live_item, null) {
            override fun convert(helper: BaseViewHolder, item: DiscoverySmallLive) {
                (helper.itemView as? HDObvoTroLiveItemView)?.apply {
                    // A lone item spans the screen width minus 40dp. Otherwise the width is the
                    // smaller of 346dp and a fixed fraction of the screen width. Example: at 3px
                    // per dp on a 1080px screen, a single item is 1080 - 120 = 960px wide.
                    layoutParams = if (mData.size == 1) {
                        ViewGroup.LayoutParams(ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(10) * 4, ViewGroup.LayoutParams.MATCH_PARENT)
                    } else {
                        ViewGroup.LayoutParams(min(ScreenUtils.getInstance().dpToPx(346), (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.8871795f).toInt()), ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    setData(item)
                    // Routes the item's clicks back to this holder, which handles navigation and
                    // tracking.
                    setSmallLiveClickListener(this@HDAISchoolLiveHolder)
                }
            }
        }
        mCvCourseList.adapter = mLivingAdapter
        // Snaps the list so a swipe settles on an item instead of stopping between two.
        SlideHorizontalLinearSnapHelper().attachToRecyclerView(mCvCourseList)
    }

    //直播的点击事件
    override fun onHandleJumpTo(live: DiscoverySmallLive?): Boolean {
        // A null or blank page_url skips navigation, but the click is still tracked below.
        if (!live?.page_url.isNullOrBlank()) {
            Router.getInstance().build(Uri.parse(live?.page_url)).navigation(mContext)
        }

        // The element name is the first entry of multi_titles. It falls back to 直播课 when that list
        // is null, empty or starts with null. The method always returns false after navigating and
        // tracking.
        clickTrack(live?.multi_titles?.firstOrNull()?.let { it} ?: "直播课", live?.course_id, "ai_yxs_home_course_live")
        return false
    }

    /**
     * The parameter shadows the field. this.mLiveCard is set even when the value is null, while
     * the views keep their old content in that case.
     */
    override fun setData(mLiveCard: HDAISchoolCardInfo?) {
        this.mLiveCard = mLiveCard
        mLiveCard?.run {
            // Stamped before mCvTitle.setData so the title view receives this card's id and its
            // fixed type.
            title_info?.card_id = card_id
            title_info?.card_type = "ai_yxs_home_course_live"
            mCvTitle.setData(title_info)
            //直播
            mLivingAdapter.setNewData(live_card)
            // Resets both scroll containers to the start, because the holder is reused across
            // cards and would otherwise keep the previous card's scroll offset.
            mCvScrollMore.setDragMoreEnable(false)
            mCvScrollMore.scrollTo(0, 0)
            mCvCourseList.smoothScrollToPosition(0)
        }
    }
}
