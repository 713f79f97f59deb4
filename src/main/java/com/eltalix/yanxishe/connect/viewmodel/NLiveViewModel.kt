package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.connect.callApiLive
import kotlinx.coroutines.CoroutineScope

/**
 * The LiveData form of [NViewModel]: each [load]'s states and answer go to [liveData], with its
 * request code (0 unless given).
 */
open class NLiveViewModel<T : BaseNetData> : ViewModel() {
    val liveData = MutableLiveData<ApiResponse<T>>()

    fun load(requestCode: Int = 0, call: suspend CoroutineScope.() -> HttpResult<T>) {
        callApiLive(requestCode, false, liveData, call)
    }
}
