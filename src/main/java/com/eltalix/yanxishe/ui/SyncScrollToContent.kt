/*
 * Keeps the view pinned to the bottom as content grows, checking again whenever the maximum scroll
 * offset or the content length changes.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.eltalix.yanxishe.network.model.Artifact

internal suspend fun syncScrollToContent(
    scrollState: ScrollState,
    contentLength: MutableIntState,
    currentArtifactData: MutableState<Artifact?>,
    autoScrollEnabled: MutableState<Boolean>
) {
    // Pairing both values emits when either changes, e.g. new text raising maxValue from 400 to
    // 520 triggers a scroll to 520.
    snapshotFlow { scrollState.maxValue to contentLength.intValue }
        .collect { (maxScroll, length) ->
            // Only auto-follow content while the artifact is not complete.
            if (maxScroll > 0 &&
                currentArtifactData.value?.isComplete != true &&
                autoScrollEnabled.value &&
                length > 0
            ) {
                scrollState.scrollTo(maxScroll)
            }
        }
}
