/*
 * Shows discussion groups as a list of collapsible rows, where an expanded group is followed by
 * one row per member in its user_list. The adapter flattens the nested data into one sequence of
 * visible rows: visibleDataCount counts those rows, getItem maps a position onto them, and
 * getItemCount and getItemViewType add BaseQuickAdapter's header, empty, footer and load-more rows
 * around them. Each view type gets its own holder, and convert hands the row's entity to that
 * holder. Expanding or collapsing a group changes isExpand on the shared GroupItem and then
 * redraws the whole list.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussItemDiscussGroupManagerGroupItemBinding
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussItemDiscussGroupManagerGroupMemberItemBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.GroupItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.GroupMemberItem

/**
 * des              : 分组讨论布局 适配器.
 */
class DiscussGroupManagerAdapter(
    data: List<MultiItemEntity>,
    private val onGroupClick: ((GroupItem) -> Unit)?
) :
    BaseQuickAdapter<MultiItemEntity?, BaseViewHolder>(data) {

    companion object {
    }

    /**
     * Dispatches on the holder class rather than the entity class; the casts hold because
     * getItemViewType picked the holder from the same entity's class.
     */
    override fun convert(holder: BaseViewHolder, entity: MultiItemEntity?) {
        if (holder is GroupHolder) {
            holder.setData(entity as GroupItem)
        } else if (holder is GroupMemberHolder) {
            holder.setData(entity as GroupMemberItem)
        } else if (holder is NoSuportHolder) {
            holder.setData()
        }
    }

    /**
     * Each group counts one row, and an expanded group adds one row per entry in user_list, with a
     * null list adding none. Example: an expanded group with 2 members plus a collapsed group
     * gives 3 + 1 = 4. Null data gives 0.
     */
    fun visibleDataCount() = data?.sumOf { itemData ->
        val group = itemData as? GroupItem
        if (group?.isExpand == true) {
            1 + (itemData.user_list?.size ?: 0)
        } else {
            1
        }
    } ?: 0

    /**
     * Walks the groups in the same order as visibleDataCount, advancing index once per group and
     * once per member of an expanded group. Example: [G1 expanded with u1 and u2, G2] maps
     * positions 0..3 to G1, u1, u2 and G2.
     */
    override fun getItem(position: Int): MultiItemEntity? {
        var index = -1
        data?.forEach { itemData ->
            index++
            if (position == index) {
                return itemData
            }
            val group = itemData as? GroupItem
            if (group?.isExpand == true) {
                itemData.user_list?.forEach {
                    index++
                    if (position == index) {
                        return it
                    }
                }
            }
        }
        // Only reached when position is past every visible row; the library lookup then indexes
        // the unflattened data list.
        return super.getItem(position)
    }

    /**
     * With the empty view showing, the count is the empty row plus one per header or footer.
     * Example: a header and a footer give 1 + 1 + 1 = 3.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (if (1 == emptyViewCount) {
                count = ((if (headerLayoutCount == 0) {
                    1
                } else {
                    2
                }) +
                        if (footerLayoutCount == 0) {
                            0
                        } else {
                            1
                        })
                true
            } else {
                false
            }
        ) {
        } else {
            // Otherwise the count is the visible group and member rows, plus the header, footer
            // and load-more rows.
            count = visibleDataCount() + headerLayoutCount + footerLayoutCount + loadMoreViewCount
        }
        return count
    }

    // 273, 546, 819 and 1365 are BaseQuickAdapter's view types for header, load-more, footer and empty rows
    override fun getItemViewType(position: Int): Int {
        // Lays out the rows of the empty state in order: header (if any), then empty, then footer.
        // Without a header, position 0 is the empty row and position 1 is the footer.
        if (1 == emptyViewCount) {
            val hasHeader = headerLayoutCount != 0
            return when (position) {
                0 -> if (hasHeader) 273 else 1365
                1 -> if (hasHeader) 1365 else 819
                2 -> 819
                else -> 1365
            }
        }
        val headerCount = headerLayoutCount
        if (position < headerCount) {
            return 273
        }
        // Data positions start after the headers, so getItem is called with an index relative to
        // the first group row.
        val adjPosition = position - headerCount
        val adapterCount = visibleDataCount()
        if (adjPosition < adapterCount) {
            // Groups use type 1 and members type 2; any other entity is laid out as an unsupported
            // row.
            return when (getItem(adjPosition)) {
                is GroupItem -> 1
                is GroupMemberItem -> 2
                else -> 4
            }
        }
        // Rows after the data are footers first, and whatever follows the footers is the load-more
        // row.
        val adjPosition2 = adjPosition - adapterCount
        val numFooters = footerLayoutCount
        return if (adjPosition2 < numFooters) {
            819
        } else {
            546
        }
    }

    /**
     * Only types 1, 2 and 4 inflate this module's layouts; header, footer, empty and load-more
     * types go to the library.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> GroupHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.livediscuss_item_discuss_group_manager_group_item,
                    parent,
                    false
                ), onGroupClick
            )
            2 -> GroupMemberHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.livediscuss_item_discuss_group_manager_group_member_item,
                    parent,
                    false
                )
            )
            4 -> NoSuportHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.livediscuss_item_discuss_group_manager_no_support_item,
                    parent,
                    false
                )
            )
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    class GroupHolder(itemView: View, onClick: ((GroupItem) -> Unit)? = null) :
        BaseViewHolder(itemView) {

        /**
         * Holds the item from the last setData call, because recycled holders are rebound to other
         * groups and the click listeners are set only once in init.
         */
        private var mGroupItem: GroupItem? = null
        private var mViewBinding = LivediscussItemDiscussGroupManagerGroupItemBinding.bind(itemView)

        init {
            mViewBinding.tvEnter.setOnClickListener {
                mGroupItem?.let {
                    onClick?.invoke(it)
                }
            }
            // Toggling isExpand changes visibleDataCount and shifts every later position, so the
            // whole data set is refreshed instead of a single row.
            mViewBinding.root.setOnClickListener {
                mGroupItem?.apply {
                    isExpand = !isExpand
                }
                bindingAdapter?.notifyDataSetChanged()
            }
        }

        fun setData(item: GroupItem) {
            mGroupItem = item
            mViewBinding.tvGroupName.text = item.room_name
            mViewBinding.tvGroupMemberNum.text =
                "${item.online_user_num}/${item.sum_user_num}"

            // An expanded group shows the down arrow, and a collapsed group shows the up arrow.
            mViewBinding.ivExpand.setImageResource(
                if (item.isExpand) {
                    R.drawable.svg_biglive_trtcdiscuss_ic_arrow_down_icon
                } else {
                    R.drawable.svg_biglive_trtcdiscuss_ic_arrow_up_icon
                }
            )
        }
    }

    class GroupMemberHolder(itemView: View) : BaseViewHolder(itemView) {

        private var mViewBinding =
            LivediscussItemDiscussGroupManagerGroupMemberItemBinding.bind(itemView)

        fun setData(item: GroupMemberItem) {
            mViewBinding.tvMemberName.text = item.user_name
            // The default avatar is shown as the placeholder for the member image.
            ImageLoader2.displayImagePlaceholder(
                itemView.context,
                item.head_img,
                mViewBinding.ivMemberAvatar,
                R.mipmap.ic_default_avatar
            )
        }
    }

    class NoSuportHolder(itemView: View) : BaseViewHolder(itemView) {

        fun setData() {

        }
    }
}
