/*
 * Drives a paged list for Compose. loadData fetches one page through the subclass's
 * sourceApiServiceCall via apiCall, replaces or extends the item list, and publishes separate
 * refresh and append states as StateFlows. refresh, loadMore and retry each launch loadData in
 * viewModelScope for page 0, the next page or the current page. rememberPageState wraps both flows
 * in a LazyPageItems whose actions call back into those three methods.
 */
package com.eltalix.yanxishe.base.compose.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePageViewModel<T : BasePaggingNetData<F>, F> : ViewModel() {
    /**
     * Last page handed to loadData; loadMore adds one to it and retry reuses it.
     */
    private var pageNo = 0

    private val itemsState = MutableStateFlow<List<F>>(emptyList())
    val items: StateFlow<List<F>> = itemsState.asStateFlow()

    private val loadStatesState = MutableStateFlow(
        LoadStates(
            LoadStatesDefaults.default.refresh,
            LoadStatesDefaults.default.append
        )
    )
    val loadStates: StateFlow<LoadStates> = loadStatesState.asStateFlow()

    abstract val sourceApiServiceCall: suspend CoroutineScope.(page: Int) -> HttpResult<T>

    /**
     * Lets loadData drop a request while either a first-page load or a next-page load is in
     * progress.
     */
    private fun isLoading(): Boolean {
        return loadStatesState.value.run {
            refresh is LoadState2.Loading || append is LoadState2.Loading
        }
    }

    /**
     * A null argument keeps that half of the current states, so updateLoadStatus(append = Loading)
     * leaves refresh untouched.
     */
    private fun updateLoadStatus(
        refresh: LoadState2? = null,
        append: LoadState2? = null,
    ) {
        val states = this.loadStatesState.value
        val refreshState = refresh ?: states.refresh
        val appendState = append ?: states.append
        emitLoadStates(LoadStates(refreshState, appendState))
    }

    /**
     * The emit runs in a newly launched coroutine, so loadStatesState.value may still hold the
     * previous states right after this returns.
     */
    private fun emitLoadStates(newStates: LoadStates) {
        viewModelScope.launch {
            loadStatesState.emit(newStates)
        }
    }

    suspend fun loadData(pageNo: Int) {
        if (isLoading()) return
        this.pageNo = pageNo
        // A first-page load also resets append to NotLoading(false), clearing any earlier
        // end-of-list flag.
        if (pageNo == 0) {
            updateLoadStatus(refresh = LoadState2.Loading, append = LoadState2.NotLoading(false))
        } else {
            updateLoadStatus(append = LoadState2.Loading)
        }
        val startTime = System.currentTimeMillis()
        // The branches below test response.requestCode against 0 in the same way pageNo is tested
        // above.
        val response = apiCall(pageNo, false) { sourceApiServiceCall.invoke(this, pageNo) }
        val spendTime = System.currentTimeMillis() - startTime
        // Keep the loading state for at least 500 ms
        if (spendTime < 500) {
            // Tops the wait up to 500 ms: a call that took 120 ms is followed by a 380 ms delay.
            withContext(Dispatchers.IO) {
                delay(500 - spendTime)
            }
        }
        when (response) {
            is ApiResponse.Success<*> -> {
                val data = response.data as BasePaggingNetData<F>?
                if (response.requestCode == 0) {
                    itemsState.emit(data?.gotNetList().orEmpty())
                } else {
                    val itemList = items.value.toMutableList()
                    val newList = data?.gotNetList().orEmpty()
                    itemList.addAll(newList)
                    itemsState.emit(itemList)
                }
                // Null data counts as having no more pages, so endOfPaginationReached becomes
                // true.
                val hasMore = data?.hasMoreData() ?: false
                if (response.requestCode == 0) {
                    updateLoadStatus(
                        refresh = LoadState2.NotLoading(!hasMore),
                        append = LoadState2.NotLoading(!hasMore)
                    )
                } else {
                    updateLoadStatus(append = LoadState2.NotLoading(!hasMore))
                }
            }
            is ApiResponse.Failure -> {
                // A failure leaves the items as they were and only marks the matching state as
                // Error.
                val ex = response.throwable ?: Exception()
                if (response.requestCode == 0) {
                    updateLoadStatus(refresh = LoadState2.Error(ex))
                } else {
                    updateLoadStatus(append = LoadState2.Error(ex))
                }
            }
            else -> {}
        }
    }

    fun loadMore() {
        loadStatesState.value.run {
            // Loads the next page only when append is idle and not at the end, so a load is not
            // started while append is Loading or Error.
            if (append is LoadState2.NotLoading && !append.endOfPaginationReached) {
                viewModelScope.launch {
                    loadData(pageNo + 1)
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            loadData(0)
        }
    }

    @Composable
    fun rememberPageState(): LazyPageItems<F> {
        // Keyed on the two flows, so the same LazyPageItems is kept across recompositions.
        // collectStates still runs on every composition.
        return remember(items, loadStates) {
            LazyPageItems(items, loadStates).apply {
                refreshAction = { this@BasePageViewModel.refresh() }
                retryAction = { this@BasePageViewModel.retry() }
                loadMoreAction = { this@BasePageViewModel.loadMore() }
            }
        }.also { it.collectStates() }
    }

    fun retry() {
        viewModelScope.launch {
            loadData(pageNo)
        }
    }

    fun update(index: Int, item: F?) {
        if (item != null) {
            viewModelScope.launch {
                // The JSON round trip stores a new instance of the same class rather than the
                // object passed in. An index outside the list throws inside the launched
                // coroutine.
                val cloneItem = Gson().fromJson(Gson().toJson(item), item.javaClass)
                val itemList = items.value.toMutableList()
                itemList[index] = cloneItem!!
                itemsState.emit(itemList)
            }
        }
    }

    /**
     * Unlike update, this stores the given instance itself.
     */
    fun updateAssignment(index: Int, item: F?) {
        if (item != null) {
            viewModelScope.launch {
                val itemList = items.value.toMutableList()
                itemList[index] = item
                itemsState.emit(itemList)
            }
        }
    }
}
