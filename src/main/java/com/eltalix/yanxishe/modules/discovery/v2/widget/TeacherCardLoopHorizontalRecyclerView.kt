/*
 * Shows teacher cards in a two-row horizontal grid that moves forward by one pixel every 16 ms and
 * loops by jumping back before it reaches either end of the adapter range. setData fills datas and
 * doubles an odd-sized list, then refreshes cardAdapter and moves to its startPosition. On each
 * scroll event and when scrolling goes idle, jumpIfNeeded asks computeJumpTarget whether the fully
 * visible cards touch the first or last block of realItemCount positions; if so, it repositions
 * near the middle block and keeps the same pixel offset. The jumping flag is set before that jump
 * and cleared on the next posted message, and it pauses both the auto scroll and further jump
 * checks. Every touch is consumed.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.modules.discovery.v2.entity.TeacherCardData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import master.flame.danmaku.danmaku.util.SystemClock

class TeacherCardLoopHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RecyclerView(context, attributeSet) {
    /**
     * 跳页 标志，防止重复操作
     */
    private var jumping = false
    /**
     * 循环播放 协程
     */
    private var loadJob: Job? = null

    /**
     * The adapter is built on this list, so setData changes it in place.
     */
    private var datas = ArrayList<TeacherCardData>()

    private var cardAdapter = TeacherCardLoopAdapter(datas)

    /**
     * Returns 0 for a divisor of zero or below instead of dividing; the same rule holds in
     * remainderOrZero.
     */
    private fun quotientOrZero(value: Int, divisor: Int): Int =
        if (divisor > 0) value / divisor else 0

    private fun remainderOrZero(value: Int, divisor: Int): Int =
        if (divisor > 0) value % divisor else 0

    /**
     * Blocks are runs of realCount positions: the quotient of a position by realCount is its
     * block, and the remainder is its place in that block.
     */
    private fun computeJumpTarget(loopAdapter: TeacherCardLoopAdapter): JumpTarget? {
        val firstCompletelyVisibleItemPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        val currectFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItemPosition =
            layoutManager.findLastCompletelyVisibleItemPosition()
        // NO_POSITION means no card is fully visible, as before the first layout or with no items,
        // and then there is no jump.
        if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION || lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
            return null
        }

        val realCount = loopAdapter.realItemCount()
        val totalCount = loopAdapter.totalItemCount()

        if (realCount <= 0) return null

        val colfirst = quotientOrZero(firstCompletelyVisibleItemPosition, realCount)
        val remainderFirst = remainderOrZero(firstCompletelyVisibleItemPosition, realCount)
        val collast = quotientOrZero(lastCompletelyVisibleItemPosition, realCount)
        val remainderlast = remainderOrZero(lastCompletelyVisibleItemPosition, realCount)

        val realHalveTotalCount = totalCount / 2
        val realToatlLoopCount = totalCount - 1
        return when {
            // Right end: the last fully visible position closes block totalCount - 1. With
            // realCount 4 and totalCount 10, position 39 gives block 9, remainder 3, so the target
            // is (5 - 1) * 4 + 3 = 19.
            collast == realToatlLoopCount && remainderlast >= realCount - 1 -> {
                val target = realHalveTotalCount - 1
                val targetPos = target * realCount + (realCount - 1)
                // Finds the child for that position by its distance from the first visible
                // position and keeps its left edge, so the jump causes no visible shift.
                val targetOffset =
                    getChildAt(lastCompletelyVisibleItemPosition - currectFirstVisibleItemPosition)?.left
                        ?: 0
                KLog.d("Jump RIGHT: target last position=$targetPos, offset=$targetOffset")
                JumpTarget(targetPos, targetOffset)
            }

            // Left end: position 0 is fully visible. With realCount 4 and totalCount 10, the
            // target is (5 + 1) * 4 + 0 = 24, at child 0's left edge.
            colfirst == 0 && remainderFirst == 0 -> {
                val target = realHalveTotalCount + 1
                val targetPos = target * realCount + remainderFirst
                val targetOffset = getChildAt(0)?.left ?: 0
                KLog.d("Jump LEFT: target=$targetPos, offset=$targetOffset")
                JumpTarget(targetPos, targetOffset)
            }

            else -> null
        }
    }

    init {
        // Keeps up to four views that leave the screen, for reuse without rebinding.
        setItemViewCacheSize(4)
    }

    /**
     * In a horizontal grid a span count of 2 gives two rows; four items are prefetched ahead of
     * the scroll.
     */
    private val layoutManager = GridLayoutManager(context, 2, HORIZONTAL, false).apply {
        setItemPrefetchEnabled(true)
        setInitialPrefetchItemCount(4)
    }

    fun scrollToAdapterItem() {
        val loopAdapter = adapter as? TeacherCardLoopAdapter ?: return
        scrollToPosition(loopAdapter.startPosition())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    fun startAutoScroll() {
        loadJob?.cancel()
        loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            SystemClock.uptimeMillis()
            if (!isActive) return@launch
            val duration = 16L
            delay(duration)
            while (true) {
                val realCount =
                    (adapter as? TeacherCardLoopAdapter)?.realItemCount() ?: 0
                val adapter = adapter as? TeacherCardLoopAdapter
                // Skips the step while a jump is pending, so scrollBy does not move the list away
                // from the jump target.
                if (adapter != null && realCount > 0 && !jumping) {
                    val dx = 1
                    scrollBy(dx, 0)
                }
                if (!isActive) break
                delay(duration)
            }
        }
    }

    fun stopAutoScroll() {
        loadJob?.cancel()
        loadJob = null
    }

    fun setData(data: List<TeacherCardData>?) {
        this.datas.clear()
        data?.run {
            // An odd list is added twice: 5 cards become 10, an even count that fills both rows.
            if (size % 2 == 0) {
                //偶数
                this@TeacherCardLoopHorizontalRecyclerView.datas.addAll(data)
            } else {
                //奇数重复两个卡片用来循环
                this@TeacherCardLoopHorizontalRecyclerView.datas.addAll(data)
                this@TeacherCardLoopHorizontalRecyclerView.datas.addAll(data)
            }
        }
        // The adapter is already set in init, so a notify call is enough here.
        cardAdapter.notifyDataSetChanged()
        scrollToAdapterItem()
    }

    private fun jumpIfNeeded() {
        val loopAdapter = adapter as? TeacherCardLoopAdapter ?: return
        if (loopAdapter.realItemCount() <= 0) return
        val target = computeJumpTarget(loopAdapter)
        if (target != null) {
            // scrollToPositionWithOffset fires onScrolled; the flag is raised first so the
            // listener does not start a second jump.
            jumping = true
            layoutManager.scrollToPositionWithOffset(target.position, target.offset)
            // post clears the flag on a later main-thread message, after the jump has been
            // handled.
            post { jumping = false }
        }
    }

    /**
     * Kotlin runs initializers in order, so this block must stay below the layoutManager
     * declaration or it would pass a field that is not yet set.
     */
    init {
        setLayoutManager(layoutManager)
        overScrollMode = OVER_SCROLL_NEVER
        setAdapter(cardAdapter)
        // 滑动监听，用于在滚动后进行跳页计算

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Also checks when scrolling comes to rest, for an end reached on the last scroll
                // event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !jumping) {
                    jumpIfNeeded()
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!jumping) {
                    jumpIfNeeded()
                }
            }
        })
    }

    /**
     * Intercepting every event keeps touches away from the cards.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Consuming every event leaves the timer and the loop jumps as the only motion.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return true
    }
}
