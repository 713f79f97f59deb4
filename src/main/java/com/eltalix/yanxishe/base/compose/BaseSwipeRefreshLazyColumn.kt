/*
 * Wraps a paged list in a pull-to-refresh container and picks what fills it from the item count
 * and the refresh load state: a header plus placeholder page when there are no items, or a
 * LazyColumn otherwise. The list adds a footer row chosen from the append load state, using the
 * indicator, end and error composables below. The placeholder page shows the image and two lines
 * of text held by an ErrorData. A pull gesture and a tap on the error footer call two different
 * actions on the LazyPageItems.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.page.LazyPageItems
import com.eltalix.yanxishe.base.compose.page.LoadState2 as LoadState
import com.eltalix.yanxishe.base.compose.refresh.SmartSwipeRefresh
import com.eltalix.yanxishe.base.compose.refresh.rememberSwipeRefreshState

/**
 * 对SmartRefreshLayout 的封装,适用于页面列表
 * emptyData 空页面展示
 * @{param verticalArrangement reverseLayout 为 false 时默认从顶部布局,反之从底部布局
 * */
@Deprecated("使用HdLazyList替代")
@Composable
fun <T : Any> BaseSwipeRefreshLazyColumn(
    lazyPageItems: LazyPageItems<T>,
    emptyData: ErrorData,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    enableRefresh: Boolean = true,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    headerView: (@Composable () -> Unit)? = null,
    itemsContent: LazyListScope.() -> Unit
) {
    // The effect is keyed on the refresh state object, so the toast runs once for each new Error
    // value and is not repeated when the screen recomposes with the same error.
    if (lazyPageItems.loadState.refresh is LoadState.Error) {
        LaunchedEffect(lazyPageItems.loadState.refresh) {
            ToastUtils.showLong("刷新失败")
        }
    }
    // Only the refresh state drives the pull indicator; loading more at the end shows the footer
    // spinner instead.
    val isRefresh = lazyPageItems.loadState.refresh is LoadState.Loading
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefresh)
    // Pulling calls retryAction, not refreshAction; when retryAction is null the gesture does
    // nothing.
    SmartSwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            lazyPageItems.retryAction?.invoke()//刷新的时候执行失败重试
        },
        modifier = modifier.fillMaxSize(),
        swipeEnabled = enableRefresh
    ) {
        // With zero items neither itemsContent nor any footer is composed, so an append state has
        // no effect here.
        if (lazyPageItems.itemCount == 0) {
            // Refresh Error gives the page built from the thrown error, and NotLoading gives the
            // caller's emptyData. Loading gives null, so only the refresh indicator shows during
            // the first load.
            val errorData = when (val refresh = lazyPageItems.loadState.refresh) {
                is LoadState.Error -> ExceptionViewManager.getInstance().toErrorData(refresh.error)
                is LoadState.NotLoading -> emptyData
                else -> null
            }

            errorData?.let {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Here the header sits in a plain Column above the placeholder, not in a lazy
                    // list.
                    headerView?.invoke()
                    emptItem(it)
                }
            }

        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                contentPadding = contentPadding,
                reverseLayout = reverseLayout,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                flingBehavior = flingBehavior
            ) {
                // The header is the first lazy item, so it scrolls with the list; with
                // reverseLayout true it is laid out at the bottom.
                if (headerView != null) {
                    item {
                        headerView.invoke()
                    }
                }
                // The caller's items go between the header and the footer, so the footer is always
                // the last item.
                itemsContent()

                val append = lazyPageItems.loadState.append
                // Loading is checked before Error. NotLoading with endOfPaginationReached false
                // falls through to else and adds no footer, so the list simply ends.
                when {
                    append is LoadState.Loading -> {
                        //上拉加载的状态
                        item {
                            LoadingIndicator()
                        }
                    }
                    append is LoadState.Error -> {
                        //加载更多失败
                        item {
                            // A tap on the failed-append footer calls refreshAction, while a pull
                            // calls retryAction.
                            LoadingMoreError {
                                lazyPageItems.refreshAction?.invoke()
                            }
                        }

                    }
                    append is LoadState.NotLoading && append.endOfPaginationReached -> {
                        item {
                            LoadingMoreEnd()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

@Composable
fun LoadingIndicator() {
    // All three footers are 40dp tall, so switching between loading, error and end keeps the
    // footer row the same height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(10.dp, 10.dp),
            color = Color(0xFFF6BD16),
            strokeWidth = 1.5.dp
        )
        Text(
            text = "正在加载中...",
            modifier = Modifier.padding(start = 5.dp),
            color = Color(0xFF999999),
            fontSize = 14.sp
        )
    }
}

@Composable
fun LoadingMoreEnd() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp), contentAlignment = Alignment.Center
    ) {
        Text(text = "没有更多数据", color = Color(0xFF999999), fontSize = 14.sp)
    }
}


/**
 * With the default null retry the row still takes clicks, but a tap does nothing.
 */
@Composable
fun LoadingMoreError(retry: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                retry?.invoke()
            }
            .height(40.dp), contentAlignment = Alignment.Center
    ) {
        Text(text = "加载失败，请点击重试", color = Color(0xFF999999), fontSize = 14.sp)
    }
}

/**
 * Fills the space it is given and centres its image and two lines of text both ways.
 */
@Composable
fun emptItem(emptData: ErrorData) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // ContentScale.Inside only shrinks a drawable larger than the 339 by 210 dp box and never
        // enlarges a smaller one.
        Image(
            painter = painterResource(id = emptData.resId),
            contentDescription = "占位图",
            modifier = Modifier.size(339.dp, 210.dp),
            contentScale = ContentScale.Inside
        )

        // The main tip comes first in darker, larger text, with the secondary tip below it in
        // lighter, smaller text.
        Text(text = emptData.tip!!, color = Color(0xFF333333), fontSize = 16.sp)

        Text(
            text = emptData.tipSecond!!,
            color = Color(0xFFADADAD),
            fontSize = 12.sp
        )
    }
}
