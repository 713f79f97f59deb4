/*
 * Sends a summary's new collection state to the server, keyed by its spark content id.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.discussroom.entity.SummrizeConent
import com.eltalix.yanxishe.discussroom.entity.post.SummrizeCollect

internal suspend fun DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.summarizeCollectRequest(item: SummrizeConent, newItem: SummrizeConent): HttpResult<EmptNetData> {
    // newItem.isCollection must be non-null or this throws; collectUserSummarize always sets it to
    // 0 or 1 before calling.
    return mApi.summarizeCollect(SummrizeCollect(item.sparkContentId, 1, newItem.isCollection!!))
}
