/*
 * Wraps the dialog's apiService call that asks for a download of one artifact file, packing the
 * artifact id and file type into an ArtifactFileDownloadPost.
 */
package com.eltalix.yanxishe.ui

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.ArtifactFileDownloadNetData
import com.eltalix.yanxishe.network.model.post.ArtifactFileDownloadPost

internal suspend fun ArtifactDetailDialog.requestArtifactFileDownload(
    artifactId: String,
    fileType: Int
): HttpResult<ArtifactFileDownloadNetData> {
    return apiService.getArtifactFileDownload(ArtifactFileDownloadPost(artifactId, fileType))
}
