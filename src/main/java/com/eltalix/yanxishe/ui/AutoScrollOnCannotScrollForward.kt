/*
 * Turns auto-follow back on once the view sits at its end and cannot scroll any further forward.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

internal suspend fun autoScrollOnCannotScrollForward(
    scrollState: ScrollState,
    autoScrollEnabled: MutableState<Boolean>
) {
    if (!scrollState.canScrollForward) {
        autoScrollEnabled.value = true
    }
}
