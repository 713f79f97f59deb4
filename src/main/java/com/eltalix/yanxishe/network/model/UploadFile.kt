/*
 * Tracks one file chosen for upload, from its source Uri through its status, progress and the
 * resulting URL.
 */
package com.eltalix.yanxishe.network.model

import android.net.Uri
import java.io.Serializable
import java.util.UUID

/**
 * The id is a new random UUID unless one is passed in. copy() keeps the existing id.
 */
data class UploadFile(
    val id: String = UUID.randomUUID().toString(),  // 唯一ID
    val originalUri: Uri? = null,
    var suffix: String = "",  // 文件后缀
    var filename: String = "",  // 文件名字
    var size: Long = 0,  // 文件大小
    var url: String = "",  // 上传后的文件URL

    // 文件上传状态
    var uploadStatus: FileUploadStatus = FileUploadStatus.PARSE_SUCCESS,
    var uploadProgress: Float = 0f,  // 上传进度
    var errorMessage: String = ""  // 错误信息
) : Serializable
