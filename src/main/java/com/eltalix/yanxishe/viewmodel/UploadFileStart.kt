/*
 * Marks an upload as started, with status uploading and progress reset to zero.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

fun AIChatViewModel.uploadFileStart(uploadFile: UploadFile) {
    updateUploadFile(
        uploadFile.id,
        FileUploadStatus.UPLOADING,
        0f
    )
}
