/*
 * Fetches share info for the activity's current room id via its API, returning the possibly null
 * HTTP result.
 */
package com.eltalix.yanxishe.discussroom

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.discussroom.entity.ShareInfoObjNetData

/**
 * Request that fetches the share info.
 */
internal class ShareInfoRequest(private val activity: DiscussRoomV2Activity) {
    suspend fun run(): HttpResult<ShareInfoObjNetData>? {
        return activity.mApi.getShareInfo(activity.mRoomId)
    }
}
