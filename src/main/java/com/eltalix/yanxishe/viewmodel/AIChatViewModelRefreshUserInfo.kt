package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.delay

suspend fun AIChatViewModel.refreshUserInfoTask(isDelay: Boolean) {
    if (isDelay) {
        // An optional two-second pause runs before the fetch.
        delay(2000)
    }
    val response = apiCall { sseApiService.getUserRole() }
    if (response is ApiResponse.Success) {
        // Only a successful response updates the user role (chatLoading); a failure keeps the old
        // value.
        chatLoading.value = response.data
    }
}
