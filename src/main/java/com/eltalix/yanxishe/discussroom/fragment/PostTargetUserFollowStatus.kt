/*
 * Sends a follow toggle for a user; only on a successful response does the header flow receive the
 * user with the flipped flag.
 */
package com.eltalix.yanxishe.discussroom.fragment

import app.user.UserInfoData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse

internal suspend fun DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.postTargetUserFollowStatus(userInfo: UserInfoData) {
    val response = apiCall {
        followRequest(userInfo)
    }

    // 1 becomes 0; any other value, null included, becomes 1.
    val cancel: Int = if (userInfo.isFollowed == 1) {
        0
    } else {
        1
    }
    if (response is ApiResponse.Success) {
        headerDataFlow.value = userInfo.copy(isFollowed = cancel)
    }
}
