/*
 * Reports upload progress at half scale, so 0.6 is stored as 0.3, and success later stores 0.5.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

fun AIChatViewModel.uploadFileProgress(uploadFile: UploadFile, progress: Float) {
    updateUploadFile(
        uploadFile.id,
        FileUploadStatus.UPLOADING,
        progress = progress * 0.5f
    )
}
