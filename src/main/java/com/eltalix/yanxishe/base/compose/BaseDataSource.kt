/*
 * Loads one page of items per request for Android Paging: a subclass supplies pageRequest, and
 * load passes the page number through apiCall. The result becomes a page, the end of the list, or
 * an error.
 */
package com.eltalix.yanxishe.base.compose

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.CoroutineScope

abstract class BaseDataSource<T : BasePaggingNetData<F>, F : Any> : PagingSource<Int, F>() {
    abstract val pageRequest: suspend CoroutineScope.(Int) -> HttpResult<T>
    /**
     * Returning null means a refresh always starts again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, F>): Int? = null
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, F> {
        val page = params.key ?: 0
        return when (val response = apiCall { pageRequest(page) }) {
            is ApiResponse.Success -> {
                val data = response.data
                LoadResult.Page(
                    data = data?.gotNetList() ?: emptyList(),
                    nextKey = if (data?.hasMoreData() == true) page + 1 else null,
                    prevKey = null
                )
            }
            is ApiResponse.Failure -> LoadResult.Error(
                response.throwable ?: Exception("加载失败")
            )
            else -> LoadResult.Error(Exception("加载失败"))
        }
    }

}
