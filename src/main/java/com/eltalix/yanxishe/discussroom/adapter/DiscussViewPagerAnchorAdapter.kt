/*
 * Feeds a ViewPager2 with one page for each RoomAnchorPagerItem. Each page is a
 * DiscussRoomAnchorPagerView that holds its own grid of anchors. On bind, each page receives the
 * item size set through setItemSize, its anchors with the click listener, and one RecycledViewPool
 * shared by all pages.
 */
package com.eltalix.yanxishe.discussroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.listener.AnchorClickListener
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorPagerView

class DiscussViewPagerAnchorAdapter(
        private val mContext: Context,
        private val anchorPagerItem: List<RoomAnchorPagerItem>,
        val mViewpagerAnchor: ViewPager2,
        private val actionListener: AnchorClickListener?
) : RecyclerView.Adapter<DiscussViewPagerAnchorAdapter.ViewPagerAnchorViewHolder>() {

    private var itemHeight: Int = 0
    private var itemWidth: Int = 0

    /**
     * A single pool is shared by every page, so anchor cells scrolled off one page can be reused
     * by the next instead of being inflated again.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Only pages bound after this call use the new size. Pages already shown keep the old size
     * until they are rebound.
     */
    fun setItemSize(itemWidth: Int, itemHeight: Int) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerAnchorViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.discuss_room_viewpager_item, parent, false)
        return ViewPagerAnchorViewHolder(v)
    }

    /**
     * Sizes are set before the anchors are bound, so the inner grid is laid out with the current
     * cell size.
     */
    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int) {
        val poisition = position

        val pagerItem = anchorPagerItem[poisition]

        holder.pagerView.setSpacing(itemWidth, itemHeight)
        holder.pagerView.bindAnchors(pagerItem, actionListener)
        holder.pagerView.setRecycledViewPool(recycledViewPool)
    }

    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Full rebind only when there is no partial update
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * One page for each pager item. An empty list gives a pager with no pages.
     */
    override fun getItemCount(): Int {
        return anchorPagerItem.size
    }


    inner class ViewPagerAnchorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val context: Context = view.context
        /**
         * The inflated layout root must be a DiscussRoomAnchorPagerView, or this cast fails.
         */
        val pagerView: DiscussRoomAnchorPagerView = view as DiscussRoomAnchorPagerView

    }
}
