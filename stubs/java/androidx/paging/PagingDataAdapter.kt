package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for Paging 3's PagingDataAdapter: a RecyclerView adapter that tells its listeners each
 * change of load states.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private val loadStateListeners = mutableListOf<(CombinedLoadStates) -> Unit>()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
    }
}
