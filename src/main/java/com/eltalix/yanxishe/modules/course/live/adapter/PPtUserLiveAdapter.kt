/*
 * Shows a list of PptItem entries as a two-level list: items whose itemType is 1 appear as group
 * headers, and items whose type is 2 appear as children. For those two view types,
 * onCreateViewHolder builds a PptGroupViewHolder or a PptItemViewHolder, giving each the adapter
 * itself. convert depends on that pairing: it casts the holder back to the matching type before
 * passing it the parent or child data. Any other view type falls back to the base adapter's holder
 * and is left unbound by convert.
 */
package com.eltalix.yanxishe.modules.course.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.live.entity.PptItem
import com.eltalix.yanxishe.modules.course.live.viewholder.PptGroupViewHolder
import com.eltalix.yanxishe.modules.course.live.viewholder.PptItemViewHolder

class PPtUserLiveAdapter(dataList: List<PptItem>) : BaseMultiItemQuickAdapter<PptItem, BaseViewHolder>(dataList) {
    /**
     * These layouts must match the ones inflated in onCreateViewHolder, because the base adapter
     * turns each item's itemType into the view type through these registrations.
     */
    init {
        // item type 1: group (parent), item type 2: child
        addItemType(2, R.layout.course_liveppt_group_child)
        addItemType(1, R.layout.course_liveppt_group_parent)
    }

    /**
     * The casts hold only because onCreateViewHolder creates the matching holder for view types 1
     * and 2. A null item, or any other type, falls through the when and is skipped.
     */
    override fun convert(helper: BaseViewHolder, item: PptItem?) {
        when (item?.itemType) {
            1 -> {
                (helper as PptGroupViewHolder).setData(item.getParentItem())
            }
            2 -> {
                (helper as PptItemViewHolder).setData(item.getChildItem())
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var baseViewHolder: BaseViewHolder
        when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.course_liveppt_group_parent, parent, false)
                baseViewHolder = PptGroupViewHolder(
                        view,
                        this
                )
            }
            2 -> {

                val view = inflater.inflate(R.layout.course_liveppt_group_child, parent, false)
                baseViewHolder = PptItemViewHolder(view, this)
            }
            else -> {
                // Unknown view types get the base adapter's plain holder, so no cast in convert is
                // reached for them.
                baseViewHolder = super.onCreateViewHolder(parent, viewType)
            }
        }
        return baseViewHolder


    }
}
