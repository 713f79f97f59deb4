/*
 * Marks an upload as successful at progress 0.5, the top of the half-scaled range, and stores its
 * URL; a missing result or URL gives an empty string.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile
import app.model.FileUploadResult

fun AIChatViewModel.uploadFileSuccess(uploadInfo: FileUploadResult?, uploadFile: UploadFile) {
    val url = uploadInfo?.url ?: ""
    updateUploadFile(
        uploadFile.id,
        FileUploadStatus.UPLOAD_SUCCESS,
        progress = 0.5f,
        url = url
    )
}
