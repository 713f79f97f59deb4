/*
 * Builds a follow request for the given user, tied to the current room as a discussion scene, and
 * sends it through the shared API client.
 */
package com.eltalix.yanxishe.discussroom.fragment

import app.user.UserInfoData
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.entity.SceneType
import com.eltalix.yanxishe.modules.p2plive.FollowBean

internal suspend fun DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.followRequest(
    userInfo: UserInfoData
): HttpResult<EmptNetData> {
    return mApi.follow(FollowBean().apply {
        dest_user_id = userInfo.userId
        // The current follow state goes into the cancel field as text; a null state leaves it
        // null.
        cancel = userInfo.isFollowed?.toString()
        follow_scene_id = roomId// 房间id
        follow_scene_type = SceneType.Scene_DISCUSS_V3
    })
}
