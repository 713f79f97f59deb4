package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.ViewModel
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.connect.callApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's one kind of data, loaded a page at a time: each load's states and answer go to
 * [responseFlow], with the page number as the response's request code (0 is the first page).
 */
open class NViewModel<T : BaseNetData> : ViewModel() {
    private val response = MutableStateFlow<ApiResponse<T>>(ApiResponse.Empty)

    fun responseFlow(): StateFlow<ApiResponse<T>> = response

    fun loadData(page: Int, call: suspend CoroutineScope.() -> HttpResult<T>) {
        callApi(page, false, response, call)
    }
}
