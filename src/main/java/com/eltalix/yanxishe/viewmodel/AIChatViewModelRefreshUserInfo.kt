package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.delay

private suspend fun AIChatViewModel.refreshUserInfo(isDelay: Boolean) {
    if (isDelay) {
        // An optional two-second pause runs before the fetch.
        delay(2000)
    }
    val response = apiCall { eltalixApi.getUserRole() }
    if (response is ApiResponse.Success) {
        // Only a successful response updates selectedSessionIdState; a failure keeps the old
        // value.
        selectedSessionIdState.value = response.data
    }
}
