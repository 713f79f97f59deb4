/*
 * Toggles a summary's collection flag, updating the list entry at once and then sending the change
 * to the server.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.discussroom.entity.SummrizeConent

internal suspend fun DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.collectUserSummarize(item: SummrizeConent, index: Int) {
    // 0 becomes 1; any other value, null included, becomes 0.
    val isCollection = if (item.isCollection == 0) 1 else 0
    val newItem = item.copy(isCollection = isCollection)
    update(index, newItem)

    apiCall {
        summarizeCollectRequest(item, newItem)
    }
}
