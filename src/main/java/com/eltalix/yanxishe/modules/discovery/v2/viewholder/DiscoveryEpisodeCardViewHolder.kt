/*
 * Shows a titled carousel where each page is one group of EpisodeData, swiped horizontally one
 * page at a time. initView builds the binding, layout manager, divider, PagerSnapHelper and a
 * DiscoveryEpisodeCardViewAdapter that shares mEpisodeGroupsList. setData stores mData, sets the
 * title, refills that shared list and resets the list's padding from the screen width. The
 * adapter's item callback opens page_url through Router and reports the episode title.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemEpisodeCardBinding
import com.eltalix.yanxishe.modules.discovery.v2.adapter.DiscoveryEpisodeCardViewAdapter
import com.eltalix.yanxishe.modules.discovery.v2.entity.EpisodeCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.EpisodeData
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import display.DisplayHelper

/**
 * 正片推荐
 */
class DiscoveryEpisodeCardViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<EpisodeCard>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryItemEpisodeCardBinding
    /**
     * Each element is one page of the carousel; the same instance is given to the adapter and only
     * cleared and refilled.
     */
    private var mEpisodeGroupsList: ArrayList<List<EpisodeData>>? = null

    // 正片推荐左右滑动
    private var mEpisodeCardAdapter: DiscoveryEpisodeCardViewAdapter? = null
    private var mData: EpisodeCard? = null

    override fun isLayoutFullSpan(): Boolean {
        return true
    }


    override fun initView() {
        mViewBinding = CourseDiscoveryItemEpisodeCardBinding.bind(mRootView)
        mEpisodeGroupsList = ArrayList()

        // 左右滑动
        mViewBinding.recycleView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        // The divider is added only when none is present, so running this again on the same
        // RecyclerView does not stack gaps.
        if (mViewBinding.recycleView.itemDecorationCount == 0) {
            // 设置分割线
            mViewBinding.recycleView.addItemDecoration(
                VerticalDividerItemDecoration.Builder(itemView.context)
                    .size(DisplayHelper.getInstance().dp2px(24))
                    .color(Color.TRANSPARENT)
                    .build()
            )
        }

        // Makes a fling settle on a single page instead of scrolling freely.
        val pagerSnapHelper = PagerSnapHelper()

        pagerSnapHelper.attachToRecyclerView(mViewBinding.recycleView)
        mEpisodeCardAdapter = DiscoveryEpisodeCardViewAdapter(mEpisodeGroupsList) { data ->
            data?.page_url?.let { url ->
                if (url.isNotEmpty()) {
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                }

                // Tracked whenever page_url is non-null, even when it is empty and no navigation
                // happens.
                trackClickEvent(data.episode_title, "", "")
            }
        }
        mViewBinding.recycleView.adapter = mEpisodeCardAdapter
    }

    override fun setData(data: EpisodeCard?) {
        super.setData(data)

        mData = data
        mViewBinding.tvTitle.text = mData?.title ?: ""

        setUpdateUi()

        setRecycleViewPadding()
    }

    /**
     * A null episode_group leaves the carousel empty; the notify makes the adapter redraw from the
     * refilled shared list.
     */
    fun setUpdateUi() {
        mEpisodeGroupsList?.clear()

        mData?.episode_group?.let {
            mEpisodeGroupsList?.addAll(it)
        }

        mEpisodeCardAdapter?.notifyDataSetChanged()
    }

    private fun setRecycleViewPadding() {
        val width = (DisplayHelper.getInstance().getScreenWidth(mContext) * 0.82f).coerceAtMost(
            DisplayHelper.getInstance().dp2px(400f).toFloat()
        )

        // End padding is the screen width minus the page width. Example on a 1080px screen at 3x
        // density: 1080 * 0.82 = 885.6, under the 1200px cap, so paddingEnd = 194; the start
        // padding is a fixed 16dp.
        val paddingEnd = (DisplayHelper.getInstance().getScreenWidth(mContext) - width).toInt()

        mViewBinding.recycleView.setPaddingRelative(
            DisplayHelper.getInstance().dp2px(16f),
            0,
            paddingEnd,
            0
        )
    }
}
