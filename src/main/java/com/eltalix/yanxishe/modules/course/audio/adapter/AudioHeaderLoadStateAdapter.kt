/*
 * Shows the load state at the front of a paged audio list: a loading row while earlier items load,
 * a tappable failure row that calls retryAction, and nothing once loading stops.
 * displayLoadStateAsItem is not overridden, so LoadStateAdapter's default shows the row only for
 * Loading and Error states. An AudioLoadNoEndException error still keeps the row but hides the
 * retry view.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioLoadNoEndException

class AudioHeaderLoadStateAdapter(private val retryAction: () -> Unit) :
    LoadStateAdapter<AudioHeaderLoadStateAdapter.LoadMoreHolder>() {

    override fun onBindViewHolder(holder: LoadMoreHolder, loadState: LoadState) {
        holder.bindState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadMoreHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_front_load_more, parent, false)
        val holder = LoadMoreHolder(root)
        // The retry listener is attached once when the holder is created, and the same holder may
        // later be bound to other states.
        setRetryListener(holder)
        return holder
    }

    private fun setRetryListener(holder: LoadMoreHolder) {
        holder.loadFailView.setOnClickListener {
            retryAction.invoke()
        }
    }

    /**
     * A fixed type 1 keeps this row apart from the types 3 and 4 of the other audio load-state
     * adapters.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 1
    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val loadingView: ViewGroup
        val loadFailView: ViewGroup
        private val loadMoreView: ViewGroup
        private val loadMoreText: TextView

        init {
            loadingView = view.findViewById(R.id.load_more_loading_view)
            loadFailView = view.findViewById(R.id.load_more_load_fail_view)
            loadMoreView = view.findViewById(R.id.load_more)
            loadMoreText = view.findViewById(R.id.tv_load_more)
        }

        /**
         * Each branch sets the visibility of all three views it uses, so a holder rebound from one
         * state to another never keeps a view from the earlier state.
         */
        fun bindState(state: LoadState) {
            when (state) {
                is LoadState.Loading -> {
                    loadingView.visibility = View.VISIBLE
                    loadFailView.visibility = View.GONE
                    loadMoreView.visibility = View.GONE
                }
                is LoadState.NotLoading -> {
                    loadingView.visibility = View.GONE
                    loadFailView.visibility = View.GONE
                    loadMoreView.visibility = View.GONE

                }
                is LoadState.Error -> {
                    // No retry button when the list simply has no earlier items
                    if (state.error is AudioLoadNoEndException) {
                        loadFailView.visibility = View.GONE
                    } else {
                        loadFailView.visibility = View.VISIBLE
                    }
                    loadingView.visibility = View.GONE
                    loadMoreView.visibility = View.GONE
                }
            }
        }

    }
}
