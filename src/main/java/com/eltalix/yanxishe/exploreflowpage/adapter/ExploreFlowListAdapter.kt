/*
 * Adapter for a list with several row types: each ExploreFlowAdapterMode row is shown through a
 * layout and holder chosen by its itemType of 1, 2 or 3. onCreateViewHolder inflates the layout
 * for the type and wraps it in the matching holder subclass. convert then casts the holder back to
 * that subclass and hands it the field of the mode that belongs to the type. The type numbers must
 * agree across init, convert and onCreateViewHolder.
 */
package com.eltalix.yanxishe.exploreflowpage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.exploreflowpage.entity.uimode.ExploreFlowAdapterMode
import com.eltalix.yanxishe.exploreflowpage.holder.ExploreFlowCourseListHolder
import com.eltalix.yanxishe.exploreflowpage.holder.ExploreFlowItemHolder
import com.eltalix.yanxishe.exploreflowpage.holder.ExploreFlowMoreTitleHolder

class ExploreFlowListAdapter(data: List<ExploreFlowAdapterMode>) : BaseMultiItemQuickAdapter<ExploreFlowAdapterMode, BaseViewHolder>(data) {

    /**
     * The layout for each type is also inflated directly in onCreateViewHolder, so a layout change
     * must be made in both places.
     */
    init {
        addItemType(2, R.layout.discuss_explore_flow_page_more_title_holder_item)
        addItemType(1, R.layout.discuss_explore_flow_course_list_holder_item)
        addItemType(3, R.layout.discuss_explore_flow_page_explore_item)
    }

    /**
     * A null mode matches no branch, so nothing is bound. Each cast relies on onCreateViewHolder
     * having built that holder class for the type.
     */
    override fun convert(holder: BaseViewHolder, mode: ExploreFlowAdapterMode?) {
        when (mode?.itemType) {
            2 -> (holder as ExploreFlowMoreTitleHolder).setData(mode?.moreItem)
            1 -> (holder as ExploreFlowCourseListHolder).setData(mode?.liveList)
            3 -> (holder as ExploreFlowItemHolder).setData(mode?.flowHouseData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.discuss_explore_flow_course_list_holder_item, parent, false)
                ExploreFlowCourseListHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.discuss_explore_flow_page_explore_item, parent, false)
                ExploreFlowItemHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.discuss_explore_flow_page_more_title_holder_item, parent, false)
                ExploreFlowMoreTitleHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
