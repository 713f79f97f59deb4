/*
 * Shows column and news cards in a horizontal strip that moves forward by one pixel every 16 ms
 * while the view is attached to a window. setData refills the datas list that cardAdapter was
 * built on, sets that adapter, and jumps to its startPosition. The coroutine started on attach
 * calls scrollBy only while the adapter is a ColumnNewsCardAdapter with realItemCount above zero.
 * It runs in the view tree's lifecycleScope, so it ends with that lifecycle or when the view is
 * detached. Every touch is consumed, so only the timer moves the strip.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.modules.discovery.v2.entity.ColumnNewCardData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import master.flame.danmaku.danmaku.util.SystemClock

/**
 * 专栏、新讯 横滚卡片
 */
class ColumnNewsCardHorizontalRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RecyclerView(context, attributeSet) {
    /**
     * The orientation is horizontal and not reversed; the scroll listener reads visible positions
     * from this field.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * 循环播放 协程
     */
    private var loadJob: Job? = null
    private var datas = ArrayList<ColumnNewCardData>()
    /**
     * The adapter is created once on datas, so setData clears and refills that same list instead
     * of assigning a new one.
     */
    private var cardAdapter = ColumnNewsCardAdapter(datas)

    init {
        setLayoutManager(layoutManager)
        overScrollMode = OVER_SCROLL_NEVER
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val loopAdapter =
                    adapter as? ColumnNewsCardAdapter ?: return
                // 第一个显示的item position
                val currectFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                val realCount = loopAdapter.realItemCount()
                if (realCount > 0) {
                    val actualIndex = currectFirstVisibleItemPosition % realCount
                }


            }
        })

    }

    /**
     * Jumps to the adapter's startPosition without animation; does nothing until a
     * ColumnNewsCardAdapter is set, as before the first setData.
     */
    fun scrollToAdapterItem() {
        val loopAdapter = adapter as? ColumnNewsCardAdapter ?: return
        scrollToPosition(loopAdapter.startPosition())


    }

    fun startAutoScroll() {
        loadJob?.cancel()
        // With no lifecycle owner in the view tree this is null, loadJob stays null and the strip
        // does not move.
        loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            SystemClock.uptimeMillis()
            if (!isActive) return@launch
            // Sixteen milliseconds per one-pixel step comes to about 60 px per second.
            val duration = 16L
            delay(duration)
            while (true) {
                val realCount =
                    (adapter as? ColumnNewsCardAdapter)?.realItemCount() ?: 0
                val adapter = adapter as? ColumnNewsCardAdapter
                if (adapter != null && realCount > 0) {
                    val dx = 1
                    scrollBy(dx, 0)
                }
                // Cancellation ends the loop here or inside the next delay, which throws when the
                // job is cancelled.
                if (!isActive) break
                delay(duration)
            }
        }
    }

    fun stopAutoScroll() {
        loadJob?.cancel()
        loadJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * Null data leaves the list empty; notifyDataSetChanged forces a full rebind before the jump
     * to the start position.
     */
    fun setData(data: List<ColumnNewCardData>?) {
        this.datas.clear()
        data?.run {
            this@ColumnNewsCardHorizontalRecyclerView.datas.addAll(data)
        }
        setAdapter(cardAdapter)
        cardAdapter.notifyDataSetChanged()
        scrollToAdapterItem()

    }

    /**
     * Intercepting every event keeps touches away from the cards.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Consuming every event means RecyclerView's own drag and fling handling never runs.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return true
    }

}
