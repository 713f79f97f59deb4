package com.eltalix.yanxishe.discussroom

import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler that routes to the activity's leave handling.
 */
class OnBackCallback(private val activity: DiscussRoomV2Activity) : OnBackPressedCallback(true) {
    /**
     * Enabled at construction, so back presses come here instead of default handling.
     */
    override fun handleOnBackPressed() {
        activity.handleLeaveClicked()
    }
}
