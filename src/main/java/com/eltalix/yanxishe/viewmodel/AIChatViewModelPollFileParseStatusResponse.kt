/*
 * Reports a finished upload to sseApiService by sending a new UploadFile built from the given one.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.network.model.UploadFile

/**
 * 通知文件上传完成 - HttpResult模式
 */
suspend fun AIChatViewModel.notifyUploadedFile(uploadFile: UploadFile): HttpResult<EmptNetData> {
    // Only suffix, filename, size and url are copied into the object that is sent.
    val file = UploadFile(
        suffix = uploadFile.suffix,
        filename = uploadFile.filename,
        size = uploadFile.size,
        url = uploadFile.url
    )
    return sseApiService.notifyFileUpload(file)
}
