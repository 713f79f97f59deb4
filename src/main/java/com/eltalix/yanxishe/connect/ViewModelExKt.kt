/*
 * Launches an API call in viewModelScope and publishes its ApiResponse to an optional StateFlow or
 * LiveData. apiCall turns the HttpResult into that response, and requestCode and showErrorToast
 * are passed through to it.
 */
package com.eltalix.yanxishe.connect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.connect.kotlinex.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun <T : BaseNetData> ViewModel.callApi(
    requestCode: Int = 0,
    showErrorToast: Boolean = false,
    stateFlow: MutableStateFlow<ApiResponse<T>>? = null,
    call: suspend CoroutineScope.() -> HttpResult<T>
) {
    // Both states are set synchronously, so StateFlow collectors may see only LoadingList, the
    // last value, before the result arrives.
    stateFlow?.value = ApiResponse.Loading
    stateFlow?.value = ApiResponse.LoadingList(requestCode)

    viewModelScope.launch {
        val value =  apiCall(requestCode, showErrorToast) {
            call()
        }
        stateFlow?.emit(value)
    }
}

fun <T : BaseNetData> ViewModel.callApiLive(
    requestCode: Int = 0,
    showErrorToast: Boolean = false,
    data: MutableLiveData<ApiResponse<T>>? = null,
    call: suspend CoroutineScope.() -> HttpResult<T>
) {
    // postValue delivers the result on the main thread whichever thread the coroutine resumes on.
    data?.value = ApiResponse.Loading
    viewModelScope.launch {
        data?.postValue(apiCall(requestCode, showErrorToast) {
            call()
        })
    }
}
