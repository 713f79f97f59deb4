/*
 * Queries the document parse status for one uploaded file by wrapping its URL in a request.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.FileParseData
import com.eltalix.yanxishe.network.model.FileParseRequest
import com.eltalix.yanxishe.network.model.UploadFile

/**
 * 查询文件解析状态 - HttpResult模式
 */
suspend fun AIChatViewModel.requestFileParseData(uploadFile: UploadFile): HttpResult<FileParseData> {
    // Only the URL is sent, as a one-element list.
    val request = FileParseRequest(
        listOf(uploadFile.url)
    )
    return sseApiService.getDocParseStatus(request)
}
