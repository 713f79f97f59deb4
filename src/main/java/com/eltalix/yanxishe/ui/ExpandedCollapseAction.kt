package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableState

/**
 * 折叠动作
 */
fun ArtifactDetailDialog.expandedCollapseAction(expanded: MutableState<Boolean>): () -> Unit = {
    expanded.value = false
}
