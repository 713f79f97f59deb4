/*
 * Handles back presses for the user home fragment by logging a close-click event, then removing
 * the message list fragment.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.activity.OnBackPressedCallback
import analytics.ElementTrack

/**
 * Passing true makes the callback enabled from the start, so it intercepts back presses as soon as
 * it is registered.
 */
class BackPressedCallback internal constructor(
    private val fragment: DiscussRoomV2UserMinHomeFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val properties = fragment.buildEventProperties().apply {
            put("element_name", "关闭")
        }
        ElementTrack.trackElementClick(properties)
        DiscussRoomV2UserMinHomeFragment.removeMsgListFragment(fragment.parentFragmentManager)
    }
}
