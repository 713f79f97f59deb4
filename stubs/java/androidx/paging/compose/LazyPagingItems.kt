// Stand-in for Paging 3's Compose binding (androidx.paging:paging-compose): LazyPagingItems on the
// paging stand-in's AsyncPagingDataDiffer. Reading an item near an end loads the next page; every
// change of the items or of the load states recomposes the readers.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LazyPagingItems<T : Any> internal constructor() {
    private val version = mutableIntStateOf(0)

    internal val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { version.intValue++ }
            override fun onRemoved(position: Int, count: Int) { version.intValue++ }
            override fun onMoved(fromPosition: Int, toPosition: Int) { version.intValue++ }
            override fun onChanged(position: Int, count: Int, payload: Any?) { version.intValue++ }
        }
    ).also { it.addLoadStateListener { states -> loadState = states } }

    var loadState by mutableStateOf(
        CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
    )
        private set

    val itemCount: Int
        get() = version.intValue.let { differ.itemCount }

    operator fun get(index: Int): T? = version.intValue.let { differ.getItem(index) }

    fun retry() = differ.retry()

    fun refresh() = differ.refresh()
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(items) {
        collectLatest { items.differ.submitData(it) }
    }
    return items
}

/** One list item a paged entry; reading an entry (null until its page is loaded) is what loads further pages. */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit
) {
    items(items.itemCount) { index -> itemContent(items[index]) }
}
