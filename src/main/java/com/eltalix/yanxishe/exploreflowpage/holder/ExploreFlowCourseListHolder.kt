/*
 * Shows a list of small live cards as a horizontal strip inside one outer list row. setData stores
 * the list and hands it to the inner adapter, whose convert reads the stored list to size each
 * card. A card is full width when there is at most one, and 80% of the screen width otherwise. The
 * layout manager, a transparent 20 dp divider and the adapter are wired once, at construction.
 */
package com.eltalix.yanxishe.exploreflowpage.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussExploreFlowCourseListHolderItemBinding
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import app.common.ScreenUtils

import callback.DataCallback

class ExploreFlowCourseListHolder(view: View) : BaseViewHolder(view), DataCallback<List<DiscoverySmallLive>> {
    private val viewBinding = DiscussExploreFlowCourseListHolderItemBinding.bind(view)
    private var mExploreFlowCourseList: List<DiscoverySmallLive>? = null

    private val mExploreFlowAdapter = object : BaseQuickAdapter<DiscoverySmallLive, BaseViewHolder>(R.layout.discuss_explore_flow_course_holder_item) {
        override fun convert(helper: BaseViewHolder, item: DiscoverySmallLive?) {
            helper.getView<SmallLiveCardView>(R.id.smallLiveCardView).setData(item)
            val itemView = helper.itemView ?: return
            // A null list counts as size 0. For example, on a 1080 px wide screen, two or more
            // cards are each 864 px wide.
            if ((mExploreFlowCourseList?.size ?: 0) <= 1) {
                itemView.layoutParams = itemView.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                itemView.layoutParams = itemView.layoutParams?.apply {
                    this.width = (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.80).toInt()
                }
            }
        }
    }

    init {
        initView()
    }

    fun initView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(itemView.context).color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dpToPx(20)).build())
        viewBinding.recyclerView.adapter = mExploreFlowAdapter
    }

    override fun setData(dataList: List<DiscoverySmallLive>?) {
        // The list is stored before setNewData so that convert sizes the cards from the new list,
        // not the previous one.
        mExploreFlowCourseList = dataList
        mExploreFlowAdapter.setNewData(dataList)
    }
}
