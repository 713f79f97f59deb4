/*
 * Handles an export choice from the bottom sheet: type 0 shows ArtifactShareDialog through the
 * host activity's fragment manager, and other types ask the dialog to download that file type. The
 * artifact and the expanded flag are shared MutableState objects, read and written through
 * ArtifactDetailDialog helpers.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.network.model.Artifact

internal class ArtifactDetailDialogBottomSheetExportAction(
    private val dialog: ArtifactDetailDialog,
    private val currentArtifactData: MutableState<Artifact?>,
    private val expanded: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        // Type 0 opens the share dialog; any other type downloads the artifact file
        if (type == 0) {
            // A context that is not a FragmentActivity gives null here, so no share dialog
            // appears.
            val parentActivity = dialog.context as? FragmentActivity
            parentActivity?.supportFragmentManager?.let { fragmentManager ->
                ArtifactShareDialog.newInstance(ArtifactDetailDialog.getArtifactValue(currentArtifactData))
                    .show(fragmentManager, "ArtifactShareDialog")
            }
        } else {
            val artifact = ArtifactDetailDialog.getArtifactValue(currentArtifactData)
            val targetArtifact = artifact?.artifact_id
            // The download is skipped when no artifact or artifact_id is set.
            if (artifact != null && targetArtifact != null) {
                dialog.getArtifactFileDownload(
                    ArtifactDetailDialog.getArtifactValue(currentArtifactData)!!.artifact_id!!,
                    type
                )
            }
        }
        // This runs after either branch, so the sheet collapses even when nothing was shown or
        // downloaded.
        ArtifactDetailDialog.setExpandedValue(expanded, false)
    }
}
