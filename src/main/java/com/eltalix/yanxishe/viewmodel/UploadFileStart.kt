package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

/**
 * Marks the file as uploading at 0 before any progress arrives.
 */
private fun AIChatViewModel.uploadFileStart(uploadFile: UploadFile) {
    updateUploadState(
        uploadFile.id,
        FileUploadStatus.UPLOADING,
        0f
    )
}
