package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * Stand-in for Paging 3's PagingDataAdapter: a RecyclerView adapter over an AsyncPagingDataDiffer,
 * which loads the submitted PagingData's pages, keeps the items and tells its listeners each change
 * of load states.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private val differ = AsyncPagingDataDiffer(diffCallback, AdapterListUpdateCallback(this))

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    override fun getItemCount(): Int = differ.itemCount

    protected fun getItem(position: Int): T? = differ.getItem(position)

    fun snapshot(): ItemSnapshotList<T> = differ.snapshot()

    fun retry() = differ.retry()

    fun refresh() = differ.refresh()

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { differ.submitData(pagingData) }
    }
}
