/*
 * Sets the fragment root view's bottom padding to the keyboard height while the keyboard shows,
 * and to zero otherwise.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector

class SystemBarsCollector(
    private val fragment: DiscussRoomV2UserMinHomeFragment
) : FlowCollector<SystemBarsStatus> {
    override suspend fun emit(value: SystemBarsStatus) {
        applyImePadding(value)
    }

    private fun applyImePadding(status: SystemBarsStatus) {
        if (status.isImeVisible) {
            // All four sides are set, so any left, top or right padding is cleared. A null
            // rootView is skipped.
            fragment.rootView?.setPadding(0, 0, 0, status.imeheight)
        } else {
            fragment.rootView?.setPadding(0, 0, 0, 0)
        }
    }
}
