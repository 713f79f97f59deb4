/*
 * Supplies one API client, created by the factory on first access and shared by every view model
 * instance because the lazy delegate is top-level.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.discussroom.DiscussRoomApiFactory
import com.eltalix.yanxishe.discussroom.api.DiscussRoomV2ApiKt

internal val DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.mApi: DiscussRoomV2ApiKt by lazy {
    DiscussRoomApiFactory()
}
