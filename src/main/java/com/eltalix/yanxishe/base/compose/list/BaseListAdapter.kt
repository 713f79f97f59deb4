/*
 * Holds the list items in Compose snapshot state so that composables reading them recompose on
 * change, and exposes paging entry points. Subclasses implement loadPage. loadFirstPage calls it
 * with page 0, and loadNextPage calls it with pageIndex + 1.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.runtime.mutableStateListOf
import com.eltalix.yanxishe.base.compose.page.LoadState2

abstract class BaseListAdapter<T> {
    var pageIndex = 0
        protected set

    protected val mutableItems = mutableStateListOf<T>()
    val items: List<T> get() = mutableItems

    val size: Int get() = items.size
    val isEmpty: Boolean get() = size == 0

    open val refreshState: LoadState2 get() = LoadState2.NotLoading(true)
    open val loadMoreState: LoadState2 get() = LoadState2.NotLoading(false)

    fun getItem(index: Int): T? {
        return items.getOrNull(index)
    }

    fun addItems(index: Int, newItems: List<T>) {
        // The index may equal the size, which appends at the end. Any index outside 0..size is
        // ignored without error, so index 3 on a two-item list adds nothing.
        if (index in 0..mutableItems.size) {
            mutableItems.addAll(index, newItems)
        }
    }
    
    abstract suspend fun loadPage(page: Int)

    suspend fun loadNextPage() {
        loadPage(pageIndex + 1)
    }

    suspend fun loadFirstPage() {
        loadPage(0)
    }
}
