package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for Paging 3's LoadStateAdapter: one row while displayLoadStateAsItem says so (by default
 * while its load state is loading or failed), none otherwise; setting the state inserts, removes or
 * updates that row, whose view type is getStateViewType.
 */
abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var loadState: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
        set(value) {
            if (field != value) {
                val before = shows(field)
                val after = shows(value)
                field = value
                when {
                    before && !after -> notifyItemRemoved(0)
                    !before && after -> notifyItemInserted(0)
                    before && after -> notifyItemChanged(0)
                }
            }
        }

    private fun shows(state: LoadState) = displayLoadStateAsItem(state)

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error

    open fun getStateViewType(loadState: LoadState): Int = 0

    final override fun getItemViewType(position: Int): Int = getStateViewType(loadState)

    final override fun getItemCount(): Int = if (shows(loadState)) 1 else 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)
}
