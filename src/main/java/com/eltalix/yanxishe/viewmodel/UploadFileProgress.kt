package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

/**
 * The upload fills only the first half of the bar: 0.8 becomes 0.4.
 */
private fun AIChatViewModel.uploadFileProgress(uploadFile: UploadFile, progress: Float) {
    updateUploadState(
        uploadFile.id,
        FileUploadStatus.UPLOADING,
        onProgress = progress * 0.5f
    )
}
