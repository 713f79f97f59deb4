/*
 * Paging load-state adapter that adds a single error row to a list only while the load state is an
 * error. Tapping the row's refresh area calls the supplied refreshAction.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R

class AudioErrorStateAdapter(private val refreshAction:()->Unit) :
    LoadStateAdapter<AudioErrorStateAdapter.ErrorHolder>() {
    /**
     * Nothing to bind here, because the error layout does not change with the specific error.
     */
    override fun onBindViewHolder(holder: ErrorHolder, loadState: LoadState) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ErrorHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_load_error, parent, false)
        val holder = ErrorHolder(root)
        // The listener is attached once per holder at creation, so rebinding never stacks
        // listeners.
        setRetryListener(holder)
        return holder
    }

    private fun setRetryListener(holder: ErrorHolder) {
        holder.centerRefreshView.setOnClickListener {
            refreshAction.invoke()
        }
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Error
    }

    /**
     * Type 4 keeps this row separate from the types 1 and 3 returned by the other load-state
     * adapters here.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 4
    }

    class ErrorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val centerRefreshView: ViewGroup = view.findViewById(R.id.center_refresh)
        private val errorImageView: ImageView = view.findViewById(R.id.neterror_default_img)
        private val retryTitleView: TextView = view.findViewById(R.id.loading_retry_title)
    }
}
