/*
 * Shows the load state at the end of a paged audio list as one footer row: a spinner while
 * loading, a tappable failure view that calls retryAction, and an end view once no more pages
 * exist. displayLoadStateAsItem decides whether the row exists at all, and bindState decides which
 * of the three views it shows, so both must agree on the end-of-list case.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R

class AudioLoadMoreStateAdapter(private val retryAction: () -> Unit) :
    LoadStateAdapter<AudioLoadMoreStateAdapter.LoadMoreHolder>() {

    override fun onBindViewHolder(holder: LoadMoreHolder, loadState: LoadState) {
        holder.bindState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadMoreHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_list_load_more, parent, false)
        val holder = LoadMoreHolder(root)
        setRetryListener(holder)
        return holder
    }

    private fun setRetryListener(holder: LoadMoreHolder) {
        holder.loadFailView.setOnClickListener {
            retryAction.invoke()
        }
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Also show the footer once the end of the list is reached
        if (loadState is LoadState.NotLoading && loadState.endOfPaginationReached) {
            return true
        }
        return super.displayLoadStateAsItem(loadState)
    }

    override fun getStateViewType(loadState: LoadState): Int {
        // Type 3 keeps the footer apart from types 1 and 4 used by the other audio load-state
        // adapters.
        return 3
    }

    class LoadMoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val loadingView: ViewGroup
        val loadFailView: ViewGroup
        private val loadEndView: ViewGroup

        init {
            loadingView = view.findViewById(R.id.load_more_loading_view)
            loadFailView = view.findViewById(R.id.load_more_load_fail_view)
            loadEndView = view.findViewById(R.id.load_more_load_end_view)
        }

        fun bindState(state: LoadState) {
            when (state) {
                is LoadState.Error -> {
                    loadingView.visibility = View.GONE
                    loadFailView.visibility = View.VISIBLE
                    loadEndView.visibility = View.GONE
                }
                is LoadState.Loading -> {
                    loadingView.visibility = View.VISIBLE
                    loadFailView.visibility = View.GONE
                    loadEndView.visibility = View.GONE
                }
                is LoadState.NotLoading -> {
                    loadingView.visibility = View.GONE
                    loadFailView.visibility = View.GONE
                    // Given displayLoadStateAsItem, this branch is normally reached only at the
                    // end, but the flag is still checked so the end view stays hidden whenever
                    // more pages remain.
                    if (state.endOfPaginationReached) {
                        loadEndView.visibility = View.VISIBLE
                    } else {
                        loadEndView.visibility = View.GONE
                    }
                }
            }
        }

    }
}
