package com.eltalix.yanxishe.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

/**
 * One check per call. This only disables auto-follow; it never re-enables it.
 */
internal suspend fun autoScrollOnScrollInProgress(
    scrollState: ScrollState,
    autoScrollEnabled: MutableState<Boolean>
) {
    if (scrollState.isScrollInProgress) {
        // Interpret explicit user scrolling as intent to stop auto-follow.
        autoScrollEnabled.value = false
    }
}
