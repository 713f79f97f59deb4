/*
 * Holds a paged list for a screen: a subclass provides pageRequest, and the Pager builds a new
 * BaseDataSource for each refresh that forwards to it.
 */
package com.eltalix.yanxishe.base.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import kotlinx.coroutines.CoroutineScope

abstract class BasePagingViewModel<T : BasePaggingNetData<F>, F : Any> : ViewModel() {
    abstract val pageRequest: suspend CoroutineScope.(Int) -> HttpResult<T>
    /**
     * cachedIn keeps the loaded pages in viewModelScope, so collectors share them until the view
     * model is cleared.
     */
    private val pagingDataFlow = Pager(
        config = PagingConfig(pageSize = 20, prefetchDistance = 6, initialLoadSize = 5),
        pagingSourceFactory = {
            object : BaseDataSource<T, F>() {
                override val pageRequest get() = this@BasePagingViewModel.pageRequest
            }
        }
    ).flow.cachedIn(viewModelScope)

}
