/*
 * Wraps this PagingDataAdapter in a ConcatAdapter with optional load-state adapters. A load-state
 * listener sends the prepend state to the header, the append state to the footer and the refresh
 * (first load) state to the error adapter, so each adapter shows only its own phase.
 */
package com.eltalix.template.paging

import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter

// PagingData会有refresh、prepend、Append三个状态，但LoadAdapter中常用的只有prepend、Append表示加载数据，
// 因此也是对应的，此处将refresh和loady状态对应，表示首次加载
fun PagingDataAdapter<*, *>.withLoadStateHeaderAndFooterAndError(
    config: ConcatAdapter.Config,
    header: LoadStateAdapter<*>?,
    footer: LoadStateAdapter<*>?,
    error: LoadStateAdapter<*>?
): ConcatAdapter {

    val concatAdapter = ConcatAdapter(config)

    addLoadStateListener {
        header?.loadState = it.prepend
        footer?.loadState = it.append
        error?.loadState = it.refresh
    }
    // The order of the addAdapter calls sets the display order (header, error, data, footer); a
    // null adapter is skipped.
    header?.let { concatAdapter.addAdapter(it) }
    error?.let { concatAdapter.addAdapter(it) }
    concatAdapter.addAdapter(this)
    footer?.let { concatAdapter.addAdapter(it) }
    return concatAdapter
}
