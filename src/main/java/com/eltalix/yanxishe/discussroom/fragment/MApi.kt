package com.eltalix.yanxishe.discussroom.fragment

import app.network.ServiceLocator
import app.note.DiscussRoomApi

/**
 * Created on first use, then shared by every view model instance.
 */
internal val DiscussRoomV2UserMinHomeFragment.UserSparksInfoViewModel.mApi: DiscussRoomApi by lazy {
    ServiceLocator.getInstance().createService(DiscussRoomApi::class.java)
}
