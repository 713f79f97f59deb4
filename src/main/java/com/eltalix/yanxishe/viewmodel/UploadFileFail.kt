/*
 * Marks the given upload as failed, resets its progress to zero and attaches a failure message.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

fun AIChatViewModel.uploadFileFail(uploadFile: UploadFile) {
    updateUploadFile(
        uploadFile.id,
        FileUploadStatus.FAILED,
        0f,
        "文件上传失败"
    )
}
