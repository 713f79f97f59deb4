/*
 * Callable that collapses the bottom sheet by setting the shared expanded state to false each time
 * it runs.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableState

internal class ArtifactDetailDialogBottomSheetCollapseAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ArtifactDetailDialog.setExpandedValue(expanded, false)
    }
}
