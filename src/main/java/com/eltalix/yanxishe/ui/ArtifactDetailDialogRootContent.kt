/*
 * Composable root content that draws the dialog's bottom sheet through
 * ArtifactDetailDialog.renderBottomSheet.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.runtime.Composable

internal class ArtifactDetailDialogRootContent(
    private val dialog: ArtifactDetailDialog
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArtifactDetailDialog.renderBottomSheet(dialog)
    }
}
