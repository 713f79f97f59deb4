/*
 * A pull-to-refresh wrapper: scroll events inside the content reach a
 * SwipeRefreshNestedScrollConnection, and the shared SwipeRefreshState's indicatorOffset shifts
 * both the indicator and the content down. The indicator's measured height sets the trigger
 * distance at 1.5 times that height, and this distance is passed to the connection on each
 * recomposition. Once a drag ends, two effects animate the offset either to rest at the trigger
 * distance while refreshing or back to zero.
 */
package com.eltalix.yanxishe.base.compose.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset

/**
 * 智能下拉刷新组件
 *
 * 通过NestedScrollConnection拦截滚动事件，刷新触发距离为指示器高度的1.5倍。
 *
 * @param state 刷新状态
 * @param onRefresh 刷新回调
 * @param modifier 修饰符
 * @param swipeEnabled 是否启用下拉刷新
 * @param indicator 指示器组件
 * @param content 内容组件
 */
@Composable
fun SmartSwipeRefresh(
    state: SwipeRefreshState,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    indicator: @Composable (SwipeRefreshState) -> Unit = defaultIndicator(),
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Lets the connection, which is remembered only by state and scope, always call the newest
    // onRefresh lambda without being rebuilt.
    val updatedOnRefresh = rememberUpdatedState(onRefresh)
    
    // 存储指示器高度
    var indicatorHeight by remember { mutableStateOf(1) }

    // 触发刷新的距离为指示器高度的1.5倍
    val refreshTriggerDistance = indicatorHeight.toFloat() * 1.5f

    // 监听刷新状态变化
    LaunchedEffect(state.isRefreshing) {
        // Keyed on isRefreshing only, so the offset springs back when a refresh ends and no finger
        // is down.
        if (!state.isRefreshing && !state.isSwipeInProgress) {
            // 刷新完毕后平滑滚动到原位
            state.animateOffsetTo(0f)
        }
    }

    // 监听下拉状态变化
    LaunchedEffect(state.isSwipeInProgress, state.isRefreshing) {
        if (!state.isSwipeInProgress) {
            // Example: a 40px indicator gives a 60px trigger, so after release during a refresh
            // the content stays 60px down.
            if (state.isRefreshing) {
                // 刷新中且松手后停在触发距离
                state.animateOffsetTo(refreshTriggerDistance)
            } else {
                // 未在刷新且未在下拉时复位
                state.animateOffsetTo(0f)
            }
        }
    }

    // 嵌套滚动连接
    val nestedScrollConnection = remember(state, coroutineScope) {
        SwipeRefreshNestedScrollConnection(
            state = state,
            coroutineScope = coroutineScope,
            onRefresh = { updatedOnRefresh.value.invoke() }
        )
    }.apply {
        // Reapplied on each recomposition so that later changes to swipeEnabled reach the
        // remembered connection.
        setSwipeEnabled(swipeEnabled)
        // Until onGloballyPositioned reports a size, indicatorHeight is 1 and the trigger is only
        // 1.5px.
        setRefreshTriggerPx(refreshTriggerDistance)
    }

    Box(
        modifier = modifier
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        // 指示器区域
        if (swipeEnabled) {
            // 指示器容器
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        indicatorHeight = coordinates.size.height
                    }
                    .offset {
                        // At offset 0 the indicator sits fully above the content; with offset 60
                        // and height 40 its top is at 20.
                        IntOffset(
                            x = 0,
                            y = (state.indicatorOffset.toInt() - indicatorHeight)
                        )
                    }
            ) {
                indicator(state)
            }
        }
        
        // 内容区域
        Box(
            modifier = Modifier.offset {
                // The content moves by the same offset, truncated to whole pixels.
                IntOffset(x = 0, y = state.indicatorOffset.toInt())
            }
        ) {
            content()
        }
    }
}

/**
 * 记住下拉刷新状态
 */
@Composable
fun rememberSwipeRefreshState(isRefreshing: Boolean): SwipeRefreshState {
    return remember {
        SwipeRefreshState(isRefreshing)
    }.apply {
        // remember has no key, so one instance lives on and the caller's flag overwrites its
        // isRefreshing on every recomposition.
        this.isRefreshing = isRefreshing
    }
}
