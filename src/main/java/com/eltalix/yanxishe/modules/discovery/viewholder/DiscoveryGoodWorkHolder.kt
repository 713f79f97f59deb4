/*
 * Binds a good-work feed item by handing its goodWork to goodWorkItemView. That view's click
 * callback passes back an element name, which is forwarded with the item to
 * clickTrackWithElementName. Null data leaves the view as it was.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.course.databinding.DiscoveryItemGoodWorkBinding
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryGoodWorkItem

class DiscoveryGoodWorkHolder(
    view: View,
    adapter: BaseQuickAdapter<*, *>
) : DiscoveryBaseViewHolder<DiscoveryGoodWorkItem>(view, adapter) {
    private lateinit var viewBinding: DiscoveryItemGoodWorkBinding

    override fun initView() {
        viewBinding = DiscoveryItemGoodWorkBinding.bind(itemView)
    }

    override fun setData(data: DiscoveryGoodWorkItem?) {
        data?.let { item ->
            viewBinding.goodWorkItemView.bind(item.goodWork) {
                clickTrackWithElementName(item, it)
            }
        }
    }
}
