/*
 * Holds a file's name and MIME type, and maps the type through MimeTypeMap to an extension without
 * a dot. It uses jpg when the type is null or unknown.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.webkit.MimeTypeMap

/**
 * 媒体文件信息，extension 默认 jpg
 */
data class MediaStoreImageInfo(
    private val displayName: String? = null, // 文件名
    private val mimeType: String? = null, // MIME类型
) {
    val extension: String
        get() = mimeType?.let {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it) ?: "jpg"
        } ?: "jpg"
}
