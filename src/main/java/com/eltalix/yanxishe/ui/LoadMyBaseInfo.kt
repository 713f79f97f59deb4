/*
 * Fetches the user role and the points jump URL concurrently, optionally after a two-second wait.
 * Only when both calls succeed does it store them on the activity and reload the adapter's first
 * page.
 */
package com.eltalix.yanxishe.ui

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.loadMyBaseInfo(
    activity: AiPayActivity,
    isDelay: Boolean,
) {
    if (isDelay) {
        delay(2000L)
    }

    val responseSyn = async {
        apiCall { activity.apiService.getUserRole() }
    }

    val jumpUrlSyn = async {
        apiCall { activity.apiService.getPointsJumpUrl() }
    }

    // Both requests are already running, so awaiting them in turn ends when the slower one
    // finishes.
    val baseInfoResult = responseSyn.await()
    val jumpUrlResult = jumpUrlSyn.await()

    // The list is reloaded only when both requests succeeded
    when {
        // On any failure, both activity fields keep their previous values.
        baseInfoResult is ApiResponse.Success && jumpUrlResult is ApiResponse.Success -> {
            activity.mMyBaseInfo = baseInfoResult.data
            activity.mPointsJumpUrlNetData = jumpUrlResult.data
            activity.adapter.loadFirstPage()
        }
    }
}
