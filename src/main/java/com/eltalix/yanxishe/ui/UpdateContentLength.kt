/*
 * Stores the artifact's content length in shared state; a null artifact or null content stores 0.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Artifact

internal suspend fun updateContentLength(
    currentArtifactData: MutableState<Artifact?>,
    contentLength: MutableIntState
) {
    contentLength.intValue = currentArtifactData.value?.content?.length ?: 0
}
