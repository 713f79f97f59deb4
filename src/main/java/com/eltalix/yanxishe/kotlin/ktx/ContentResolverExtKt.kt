/*
 * Reads an image's display name and MIME type from a content Uri with one ContentResolver query,
 * and turns that result into a dotted file extension. getImageExtension relies on
 * queryMediaStoreImageInfo returning null for a null cursor, an empty result or a thrown
 * exception, and falls back to the caller's default in each of those cases.
 */
@file:JvmName("ContentResolverExtKt")

package com.eltalix.yanxishe.kotlin.ktx

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * 根据 Uri 解析图片的 DisplayName 和 MimeType
 */
fun ContentResolver.queryMediaStoreImageInfo(uri: Uri): MediaStoreImageInfo? {
    return try {
        var displayName: String?
        var mimeType: String?

        val cursor: Cursor? = this.query(uri, null, null, null, null)

        if (cursor == null) {
            return null
        }
        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        var columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        // A missing column gives index -1, so that field stays null instead of making getString
        // throw.
        displayName = if (columnIndex >= 0) cursor.getString(columnIndex) else null
        columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
        mimeType = if (columnIndex >= 0) cursor.getString(columnIndex) else null
        cursor.close()

        MediaStoreImageInfo(displayName, mimeType)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 根据 Uri 获取图片扩展名
 */
fun ContentResolver.getImageExtension(uri: Uri?, defualtExtension: String): String {
    uri?.let {
        this.queryMediaStoreImageInfo(uri)?.also {
            return ".${it.extension}"
        }
    }
    return ".$defualtExtension"
}
