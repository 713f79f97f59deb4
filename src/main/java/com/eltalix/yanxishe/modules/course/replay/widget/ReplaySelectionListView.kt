/*
 * Shows a course's replay videos as a horizontal strip of fixed-size cards. bindData stores the
 * course detail and replaces the list with the entity's selection items. Each card bind then reads
 * that stored detail to decide whether playing is allowed, and asks the playVideoPostion callback
 * which position is currently playing. Taps go to onItemClickListener, and scrollToOffset moves
 * the same layout manager that lays out the strip.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroSelectionHolder
import com.eltalix.yanxishe.widget.HorizontallyRecycleView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import display.DisplayHelper
import app.course.video.VideoListItem

class ReplaySelectionListView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null): HorizontallyRecycleView(context, attrs) {
    /**
     * Kept as a field because scrollToOffset needs scrollToPositionWithOffset, which the plain
     * RecyclerView API does not offer.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
    private val adapter: BaseQuickAdapter<VideoListItem<*>, ReplayIntroSelectionHolder>
    private var courseDetail: CourseDetail? = null
    /**
     * Called again on every card bind, so a change in the playing video reaches a card only when
     * that card is rebound; when the callback is unset, position 0 is treated as playing.
     */
    var playVideoPostion: (() -> Int)? = null

    var onItemClickListener: ((VideoListItem<*>?, Int) -> Unit)? = null

    init {
        setLayoutManager(layoutManager)
        addItemDecoration(VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(DisplayHelper.getInstance().dp2px(12f))
                .build())

        adapter = object : BaseQuickAdapter<VideoListItem<*>, ReplayIntroSelectionHolder>(R.layout.replay_intro_item_course_selection_item) {
            override fun convert(helper: ReplayIntroSelectionHolder, item:  VideoListItem<*>?) {
                // courseDetail is read at bind time, so cards bound before bindData receive the
                // result for a null detail.
                helper.setAllowPlay(CourseDetail.videoIsAllowPlay(courseDetail))
                val playVideoPosition = playVideoPostion?.invoke() ?: 0
                val itemLayoutParams = helper.itemView.layoutParams
                // The card size is set in code to 82dp by 195dp whatever the item layout declares;
                // if the view has no layout params yet, these two assignments are skipped.
                itemLayoutParams?.height = DisplayHelper.getInstance().dp2px(82)
                itemLayoutParams?.width = DisplayHelper.getInstance().dp2px(195)
                helper.itemView.setPadding(DisplayHelper.getInstance().dp2px(12f),
                        DisplayHelper.getInstance().dp2px(9), DisplayHelper.getInstance().dp2px(12f),
                        DisplayHelper.getInstance().dp2px(12f))
                // Assigning the params back makes the view lay itself out again with the changed
                // size and padding.
                helper.itemView.layoutParams = itemLayoutParams
                helper.tvCourseTitle.setTextSize(14f)
                // The playing position and two background drawables are handed to the holder
                // together with the item.
                helper.setData(item, playVideoPosition, R.drawable.shape_cr_0c4287fb_r6_border_4c4287fb_w1, R.drawable.shape_cr_f8f8f8_r6)
            }
        }
        // The adapter item is cast back to VideoListItem and passed on together with its adapter
        // position.
        adapter.setOnItemClickListener { adapter2, view, position -> onItemClickListener?.invoke(adapter2.getItem(position) as VideoListItem<*>?, position)}
        setAdapter(adapter)
    }

    /**
     * position is an adapter index and offset is in pixels from the list's start edge.
     */
    fun scrollToOffset(position: Int, offset: Int) {
        layoutManager.scrollToPositionWithOffset(position, offset) // 滚动到指定位置，并指定偏移量
    }

    /**
     * The detail is stored before setNewData so that the rebind triggered by the new list already
     * sees it.
     */
    fun bindData(courseDetail: CourseDetail?, replayIntroEntity: ReplayIntroEntity) {
        this.courseDetail = courseDetail
        adapter.setNewData(replayIntroEntity.selectItemList)
    }
}
