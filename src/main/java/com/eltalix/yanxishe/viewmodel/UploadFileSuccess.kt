package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile
import app.model.FileUploadResult

/**
 * Success stops at 0.5, where upload progress ends. A null result gives an empty url.
 */
private fun AIChatViewModel.uploadFileSuccess(uploadInfo: FileUploadResult?, uploadFile: UploadFile) {
    val url = uploadInfo?.url ?: ""
    updateUploadState(
        uploadFile.id,
        FileUploadStatus.UPLOAD_SUCCESS,
        onProgress = 0.5f,
        url = url
    )
}
