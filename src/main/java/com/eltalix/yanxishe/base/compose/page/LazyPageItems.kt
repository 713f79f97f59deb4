package com.eltalix.yanxishe.base.compose.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

class LazyPageItems<T>(
    private val listFlow: StateFlow<List<T>>,
    private val stateFlow: StateFlow<LoadStates>,
) {

    /**
     * Provides the number of items which have been loaded.
     *
     * @see [loadState]
     */
    val itemCount get() = items.size

    /**
     * Reading this inside a composable subscribes it, so a new list from listFlow triggers
     * recomposition.
     */
    val items
        get() = _lazyPageItems.value

    /**
     * Must run in composition before items, itemCount, get or loadState are read. Until then both
     * backing States are uninitialized and reading them throws.
     */
    @Composable
    internal fun collectStates() {
        _lazyPageItems = listFlow.collectAsState()
        _loadState = stateFlow.collectAsState()
    }

    private lateinit var _loadState: State<LoadStates>
    private lateinit var _lazyPageItems: State<List<T>>

    /**
     * Returns the item at the specified position.
     *
     * @param index Index of the item to return.
     *
     * @return The item at position [index]
     *
     * @throws [IndexOutOfBoundsException] if the index is negative or
     * greater than or equal to [itemCount].
     */
    operator fun get(index: Int): T {
        return items[index]
    }

    /**
     * The current [LoadStates] of [refresh][LoadStates.refresh] and
     * [append][LoadStates.append].
     *
     * This property is observable and triggers recomposition on change.
     */
    val loadState get() = _loadState.value


    /**
     * These callbacks stay null until assigned. The load-more effects call loadMoreAction with ?.,
     * so an unset action does nothing.
     */
    var refreshAction: (() -> Unit)? = null

    var retryAction: (() -> Unit)? = null

    var loadMoreAction: (() -> Unit)? = null

}
