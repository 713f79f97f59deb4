/*
 * Binds one ExportItem to onAction, so each call passes that item's type.
 */
package com.eltalix.yanxishe.ui

internal class ArtifactDetailDialogExportItemAction(
    private val onAction: (Int) -> Unit,
    private val item: ArtifactDetailDialog.ExportItem
) : () -> Unit {
    override fun invoke() {
        onAction(item.type)
    }
}
