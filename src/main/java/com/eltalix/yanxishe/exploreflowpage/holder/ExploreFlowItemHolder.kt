/*
 * Outer-list row for one flow-house entry. setData passes a non-null entry to the row's explore
 * item view and ignores null, so in that case the view keeps its previous contents.
 */
package com.eltalix.yanxishe.exploreflowpage.holder

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.databinding.DiscussExploreFlowPageExploreItemBinding
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseData

import callback.DataCallback

class ExploreFlowItemHolder(view: View) : BaseViewHolder(view), DataCallback<FlowHouseData> {
    private val viewBinding = DiscussExploreFlowPageExploreItemBinding.bind(view)

    init {
        initView()
    }

    override fun setData(data: FlowHouseData?) {
        data?.let {
            viewBinding.exploreFlowItemView.setData(it)
        }
    }

    fun initView() {

    }

}
