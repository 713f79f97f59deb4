package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stand-in for Paging 3's AsyncPagingDataDiffer: loads the submitted PagingData's pages (the first
 * page on submit, the next or previous one when an item near an end is read, a failed one again on
 * retry), keeps the items, tells the update callback of inserts and removals and its listeners of
 * each change of load states.
 */
class AsyncPagingDataDiffer<T : Any>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    private val scope = CoroutineScope(mainDispatcher)
    private val items = ArrayList<T>()
    private val listeners = mutableListOf<(CombinedLoadStates) -> Unit>()
    private var data: PagingData<T>? = null
    private var prevKey: Any? = null
    private var nextKey: Any? = null
    private var failed: (() -> Unit)? = null
    private var states = CombinedLoadStates(
        LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)
    )

    val itemCount: Int
        get() = items.size

    suspend fun submitData(pagingData: PagingData<T>) {
        data = pagingData
        failed = null
        val removed = items.size
        items.clear()
        if (removed > 0) updateCallback.onRemoved(0, removed)
        load(pagingData, LoadType.REFRESH, pagingData.initialKey)
    }

    fun getItem(index: Int): T? {
        val current = data
        if (current != null && failed == null) {
            if (index >= items.size - current.config.prefetchDistance && nextKey != null && !isLoading()) {
                scope.launch { load(current, LoadType.APPEND, nextKey) }
            } else if (index < current.config.prefetchDistance && prevKey != null && !isLoading()) {
                scope.launch { load(current, LoadType.PREPEND, prevKey) }
            }
        }
        return items[index]
    }

    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(0, 0, ArrayList(items))

    fun retry() {
        failed?.let {
            failed = null
            it()
        }
    }

    /**
     * Invalidates the current source; its Pager sends a new PagingData to submit.
     */
    fun refresh() {
        data?.source?.invalidate()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        listener(states)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.remove(listener)
    }

    private fun isLoading() = states.prepend is LoadState.Loading || states.append is LoadState.Loading ||
            states.refresh is LoadState.Loading

    private enum class LoadType { REFRESH, PREPEND, APPEND }

    private fun setState(type: LoadType, state: LoadState) {
        states = when (type) {
            LoadType.REFRESH -> CombinedLoadStates(state, states.prepend, states.append)
            LoadType.PREPEND -> CombinedLoadStates(states.refresh, state, states.append)
            LoadType.APPEND -> CombinedLoadStates(states.refresh, states.prepend, state)
        }
        listeners.toList().forEach { it(states) }
    }

    private suspend fun load(pagingData: PagingData<T>, type: LoadType, key: Any?) {
        val source = pagingData.source ?: return
        if (source.invalid) return
        setState(type, LoadState.Loading)
        val config = pagingData.config
        val params: PagingSource.LoadParams<Any> = when (type) {
            LoadType.REFRESH -> PagingSource.LoadParams.Refresh(key, config.initialLoadSize, config.enablePlaceholders)
            LoadType.PREPEND -> PagingSource.LoadParams.Prepend(key!!, config.pageSize, config.enablePlaceholders)
            LoadType.APPEND -> PagingSource.LoadParams.Append(key!!, config.pageSize, config.enablePlaceholders)
        }
        val result = try {
            source.load(params)
        } catch (e: Exception) {
            PagingSource.LoadResult.Error(e)
        }
        // A newer PagingData replaced this one while it was loading: its result is dropped.
        if (data !== pagingData) return
        when (result) {
            is PagingSource.LoadResult.Page -> {
                when (type) {
                    LoadType.REFRESH -> {
                        prevKey = result.prevKey
                        nextKey = result.nextKey
                        items.addAll(result.data)
                        if (result.data.isNotEmpty()) updateCallback.onInserted(0, result.data.size)
                        states = CombinedLoadStates(
                            states.refresh, LoadState.NotLoading(prevKey == null), LoadState.NotLoading(nextKey == null)
                        )
                        setState(type, LoadState.NotLoading(false))
                    }
                    LoadType.PREPEND -> {
                        prevKey = result.prevKey
                        items.addAll(0, result.data)
                        if (result.data.isNotEmpty()) updateCallback.onInserted(0, result.data.size)
                        setState(type, LoadState.NotLoading(prevKey == null))
                    }
                    LoadType.APPEND -> {
                        nextKey = result.nextKey
                        val start = items.size
                        items.addAll(result.data)
                        if (result.data.isNotEmpty()) updateCallback.onInserted(start, result.data.size)
                        setState(type, LoadState.NotLoading(nextKey == null))
                    }
                }
            }
            is PagingSource.LoadResult.Error -> {
                failed = { scope.launch { load(pagingData, type, key) } }
                setState(type, LoadState.Error(result.throwable))
            }
        }
    }
}

/**
 * Stand-in for Paging 3's ItemSnapshotList: the items loaded so far, with the placeholder counts.
 */
class ItemSnapshotList<T>(
    val placeholdersBefore: Int,
    val placeholdersAfter: Int,
    val items: List<T>
) : AbstractList<T?>() {
    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    override fun get(index: Int): T? = items.getOrNull(index - placeholdersBefore)
}
