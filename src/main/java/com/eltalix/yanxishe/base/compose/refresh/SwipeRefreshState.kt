/*
 * Holds the pull distance of the pull-to-refresh and turns nested scrolling into it. The content's
 * nested scroll events reach SwipeRefreshNestedScrollConnection, which turns downward over-scroll
 * at the top, and upward drags while pulled, into deltas that SwipeRefreshState snaps onto its
 * offset; on release, onPreFling calls onRefresh if the pull reached the trigger distance. The
 * caller sets isRefreshing and moves the offset with animateOffsetTo, and defaultIndicator draws
 * from the same state. Drag deltas and animations share one MutatorMutex, so the offset has one
 * writer at a time.
 */
package com.eltalix.yanxishe.base.compose.refresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The pull-to-refresh state of [SmartSwipeRefresh]: whether a refresh runs, whether the user is
 * pulling, and how far the content is pulled down (px).
 */
@Stable
class SwipeRefreshState(isRefreshing: Boolean) {
    /**
     * Starts at 0 (not pulled); indicatorOffset reads it, and only the two mutate calls below
     * write it.
     */
    private val offset = Animatable(0f)
    /**
     * A mutation cancels the running one when its priority is equal or higher, so a drag
     * (UserInput) stops a running animateOffsetTo (default priority), while an animation asked for
     * during a drag snap is itself cancelled.
     */
    private val mutex = MutatorMutex()

    /**
     * While true, both scroll callbacks pass every delta through and a release starts no second
     * refresh.
     */
    var isRefreshing by mutableStateOf(isRefreshing)

    var isSwipeInProgress by mutableStateOf(false)
        internal set

    val indicatorOffset: Float
        get() = offset.value

    /**
     * Suspends until the offset reaches target, or ends early when a drag delta takes the mutex.
     */
    suspend fun animateOffsetTo(target: Float) {
        mutex.mutate { offset.animateTo(target) }
    }

    /**
     * Snaps with no animation; the current value is read inside the mutex, so deltas from
     * successive pulls add up.
     */
    internal suspend fun dispatchScrollDelta(delta: Float) {
        mutex.mutate(MutatePriority.UserInput) { offset.snapTo(offset.value + delta) }
    }
}

/**
 * Takes the over-scroll at the top of the content as a pull (at half speed); a fling that ends past
 * the trigger distance starts the refresh.
 */
internal class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
) : NestedScrollConnection {
    /**
     * While false, every scroll passes through, so the offset stays where it is.
     */
    private var enabled = true
    /**
     * Stays 0 until setRefreshTriggerPx is called; with 0, any release during a pull starts a
     * refresh.
     */
    private var refreshTrigger = 0f

    fun setSwipeEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setRefreshTriggerPx(px: Float) {
        refreshTrigger = px
    }

    /**
     * Runs before the content scrolls, so an upward drag first closes the pulled area and only the
     * rest scrolls the content.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        !enabled || state.isRefreshing -> Offset.Zero
        // pushing back up first closes the pulled area
        source == NestedScrollSource.UserInput && available.y < 0 -> onPull(available)
        else -> Offset.Zero
    }

    /**
     * Runs after the content has taken what it can; a downward rest means the content is at its
     * top, so it becomes a pull.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
        !enabled || state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.UserInput && available.y > 0 -> onPull(available)
        else -> Offset.Zero
    }

    private fun onPull(available: Offset): Offset {
        if (available.y > 0) {
            state.isSwipeInProgress = true
        } else if (state.indicatorOffset < 1f) {
            state.isSwipeInProgress = false
        }
        // The pull moves at half the finger's speed and never goes above the top: offset 10 with
        // available.y -30 gives max(-15 + 10, 0) = 0, so pulled is -10.
        val newOffset = (available.y * 0.5f + state.indicatorOffset).coerceAtLeast(0f)
        val pulled = newOffset - state.indicatorOffset
        // Moves under half a pixel consume nothing and launch no coroutine.
        if (abs(pulled) < 0.5f) return Offset.Zero
        coroutineScope.launch { state.dispatchScrollDelta(pulled) }
        // Consumed scroll is the offset moved doubled, undoing the half speed: in the example
        // above -20 of the -30 is taken and -10 is left for the content.
        return Offset(0f, pulled / 0.5f)
    }

    /**
     * Returns Velocity.Zero, so the content still gets the whole fling, and the swipe ends whether
     * or not a refresh started.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        if (!state.isRefreshing && state.isSwipeInProgress && state.indicatorOffset >= refreshTrigger) {
            onRefresh()
        }
        state.isSwipeInProgress = false
        return Velocity.Zero
    }
}

/**
 * The indicator above the content: a spinner while refreshing, else the pull hint.
 */
fun defaultIndicator(): @Composable (SwipeRefreshState) -> Unit = { state ->
    Box(modifier = Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.Center) {
        // isRefreshing is Compose state, so the indicator switches between spinner and text when
        // it changes.
        if (state.isRefreshing) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color(0xFFF6BD16), strokeWidth = 1.5.dp)
        } else {
            Text(text = "下拉刷新", color = Color(0xFF999999), fontSize = 12.sp)
        }
    }
}
