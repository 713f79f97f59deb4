/*
 * Asks the server to parse an uploaded file, then polls its parse status up to maxRetry times.
 * While waiting it nudges the progress of the matching uploadFiles entry, and it marks the entry
 * parsed once the status is 1.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile
import kotlinx.coroutines.delay

/**
 * 轮询文件解析状态
 *
 */
suspend fun AIChatViewModel.pollFileParseStatusTask(
    uploadFile: UploadFile,
    maxRetry: Int,
    delayMillis: Long
) {
    // The parse request must succeed before any polling; if it fails, uploadFiles is left
    // unchanged.
    val response = apiCall { notifyUploadedFile(uploadFile) }
    if (response !is ApiResponse.Success) {
        return
    }

    // A failed status request ends polling at once; using up all retries leaves the entry in its
    // last state.
    for (i in 0 until maxRetry) {
        val statusResponse = apiCall { requestFileParseData(uploadFile) }
        if (statusResponse !is ApiResponse.Success) {
            break
        }
        val fileParseData = statusResponse.data
        val status = fileParseData?.doc_parse_status?.firstOrNull()?.status
        val index = uploadFiles.indexOfFirst { it.id == uploadFile.id }
        if (index != -1) {
            val uploadFile = uploadFiles[index]
            // Each poll adds 0.1 only below 0.8: from 0.5 it goes 0.6, 0.7, about 0.8, then holds
            // until parsing succeeds.
            if (uploadFile.uploadProgress < 0.8f) {
                uploadFiles[index] = uploadFile.copy(
                    uploadStatus = FileUploadStatus.UPLOAD_SUCCESS,
                    uploadProgress = uploadFile.uploadProgress + 0.1f
                )
            }
        }
        if (status != 1) {
            // 等待一段时间后继续轮询
            delay(delayMillis)
        } else {
            if (index != -1) {
                val uploadFile = uploadFiles[index]
                uploadFiles[index] = uploadFile.copy(
                    uploadStatus = FileUploadStatus.PARSE_SUCCESS,
                    uploadProgress = 1f
                )
            }
            // 解析成功后退出轮询
            break
        }
    }
}
