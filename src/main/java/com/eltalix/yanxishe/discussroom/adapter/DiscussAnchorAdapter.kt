/*
 * Fills a grid of anchor cells for one page of discussion room anchors. The owner first passes the
 * available area to updateItemSize, which works out a fixed cell width and height. Each bind then
 * applies that size to the cell's layout params, resizes the DiscussRoomAnchorView inside it, and
 * binds it with the page's room id, the anchor and the shared click listener.
 */
package com.eltalix.yanxishe.discussroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.listener.AnchorClickListener
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorView

class DiscussAnchorAdapter(
        private val pagerItem: RoomAnchorPagerItem?,
        discussUserinfos: List<RoomAnchor>?,
        private val actionListener: AnchorClickListener?
)
    : BaseQuickAdapter<RoomAnchor, DiscussAnchorAdapter.AnchorViewHolder>(discussUserinfos) {

    /**
     * All four sizes stay 0 until updateItemSize runs, so cells bound before that call get zero
     * width and height.
     */
    private var itemsHeightBase: Int = 0
    private var itemsWidthBase: Int = 0
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    // Items are laid out three per row and three per column, minus the spacing
    fun updateItemSize(itemsWidth: Int, itemsHeight: Int) {
        itemsWidthBase = itemsWidth
        itemsHeightBase = itemsHeight
        // For example, if dp2px(8f) gives 24 and dp2px(12f) gives 36, a width of 1080 gives (1080
        // - 48 - 36) / 3 = 332. Integer division drops any remainder.
        itemWidth = (itemsWidthBase - DensityHelper.getInstance().dp2px(8f) * 2 - DensityHelper.getInstance().dp2px(12f)) / 3
        // For example, a height of 960 with dp2px(8f) at 24 gives (960 - 48) / 3 = 304.
        itemHeight = (itemsHeightBase - DensityHelper.getInstance().dp2px(8f) * 2) / 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorViewHolder {
        // Sets the inherited mContext here, since this override does not call
        // super.onCreateViewHolder.
        mContext = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_anchor_item, parent, false)
        return AnchorViewHolder(v)
    }

    /**
     * The room id is null when pagerItem is null. Cells that were already bound keep their old
     * size until they are bound again.
     */
    override fun convert(holder: AnchorViewHolder, anchor: RoomAnchor?) {
        holder.itemView?.let {
            it.layoutParams.width = itemWidth
            it.layoutParams.height = itemHeight
        }
        holder.discussRoomAnchorView?.resizeViews(itemWidth, itemHeight)
        holder.discussRoomAnchorView.bind(pagerItem?.roomId, anchor, actionListener)
    }

    class AnchorViewHolder(view: View) : BaseViewHolder(view) {
        var mContext: Context = view.context
        /**
         * The layout's root view must be a DiscussRoomAnchorView, or this cast throws a
         * ClassCastException.
         */
        var discussRoomAnchorView: DiscussRoomAnchorView = view as DiscussRoomAnchorView

    }
}
