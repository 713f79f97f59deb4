/*
 * Scrolls back to the top once the artifact is complete; a null artifact is never treated as
 * complete.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Artifact

internal suspend fun scrollToTopWhenComplete(
    scrollState: ScrollState,
    currentArtifactData: MutableState<Artifact?>
) {
    if (currentArtifactData.value?.isComplete == true) {
        scrollState.scrollTo(0)
    }
}
