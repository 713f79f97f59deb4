/*
 * Wraps an onDismiss callback as a callable that forwards each call to it.
 */
package com.eltalix.yanxishe.ui

internal class ArtifactDetailDialogExportDismissAction(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
