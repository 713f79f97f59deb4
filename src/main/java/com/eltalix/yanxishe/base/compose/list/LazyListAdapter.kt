/*
 * Loads pages of a list through fetchPage under a mutex, keeps refresh and load-more progress as
 * Compose state, and fills mutableItems from each response. loadPage sets the matching state to
 * Loading, awaits the wrapped request and passes the response to onNetResult. It then stretches
 * the call to at least half a second, and finally replaces the items for page 0 or appends them
 * for later pages.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.runtime.mutableStateOf
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.base.compose.page.LoadState2
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 列表适配器
 *
 */
abstract class LazyListAdapter<T> : BaseListAdapter<T>() {
    /**
     * Checked under the lock, so once true, any later or queued loadPage returns without touching
     * state or items.
     */
    internal var destroyed = false

    private val loadMoreStateHolder = mutableStateOf<LoadState2>(LoadState2.NotLoading(false))
    private val refreshStateHolder = mutableStateOf<LoadState2>(LoadState2.NotLoading(false))

    override val refreshState: LoadState2
        get() = loadMoreStateHolder.value

    override val loadMoreState: LoadState2
        get() = refreshStateHolder.value

    /**
     * 加载哪页数据
     */
    abstract suspend fun fetchPage(pageNo: Int): HttpResult<out BaseListNetData<T>>

    /**
     * 网络请求回来
     */
    protected open fun onNetResult(pageNo: Int, netDataResponse: ApiResponse<out BaseListNetData<T>>) {

    }

    /**
     * 协程加载锁
     */
    private val loadMutex = Mutex()

    override suspend fun loadPage(pageNo: Int) {
        // The mutex runs loads one at a time, so pageIndex, the states and the items from two
        // requests never interleave; a second call waits until the first finishes.
        loadMutex.withLock {
            if (destroyed) {
                return
            }
            pageIndex = pageNo
            // Page 0 is a refresh and clears any load-more end marker; other pages show load-more
            // progress instead.
            if (pageNo == 0) {
                refreshStateHolder.value = LoadState2.Loading
                loadMoreStateHolder.value = LoadState2.NotLoading(false)
            } else {
                refreshStateHolder.value = LoadState2.NotLoading(false)
                loadMoreStateHolder.value = LoadState2.Loading
            }

            val beforeTime = System.currentTimeMillis()
            val netDataResponse = apiCall(pageNo, false) {
                fetchPage(pageNo)
            }

            // onNetResult sees the response before the padding delay and before the items change.
            onNetResult(pageNo, netDataResponse)
            val spendTime = System.currentTimeMillis() - beforeTime
            // Keeps loading visible for at least 500 ms: a call that takes 120 ms waits another
            // 380 ms.
            if (spendTime < 500) {
                withContext(Dispatchers.IO) {
                    delay(500 - spendTime)
                }
            }
            when (netDataResponse) {
                is ApiResponse.Success -> {
                    // The requestCode split mirrors the pageNo == 0 split above; a null data or
                    // list adds nothing.
                    if (netDataResponse.requestCode == 0 ) {
                        mutableItems.clear()
                        mutableItems.addAll(netDataResponse.data?.list ?: emptyList())
                    } else {
                        mutableItems.addAll(netDataResponse.data?.list ?: emptyList())
                    }
                    val hasMoreData = netDataResponse.data?.hasMoreData() ?: false
                    // After a refresh that has more data, load-more keeps the NotLoading(false)
                    // set at the start.
                    if (netDataResponse.requestCode == 0) {
                        refreshStateHolder.value = LoadState2.NotLoading(false)
                        if (!hasMoreData) {
                            loadMoreStateHolder.value = LoadState2.NotLoading(true)
                        }
                    } else {
                        loadMoreStateHolder.value = LoadState2.NotLoading(!hasMoreData)
                    }
                }
                is ApiResponse.Failure -> {
                    // On failure the items are kept, and the matching state carries the throwable,
                    // or a plain Exception when it is null.
                    if (netDataResponse.requestCode == 0) {
                        refreshStateHolder.value = LoadState2.Error(netDataResponse.throwable ?: Exception())
                    } else {
                        loadMoreStateHolder.value = LoadState2.Error(netDataResponse.throwable ?: Exception())
                    }
                }
                else -> {}
            }
        }
    }
}
