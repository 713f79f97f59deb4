/*
 * Queries a content URI for its display name and MIME type, packs them into MediaStoreImageInfo,
 * and turns that into a file extension with a leading dot. Any missing URI, empty result or query
 * failure falls back to the caller's default extension.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

fun ContentResolver.queryFileInfo(uri: Uri): MediaStoreImageInfo? {
    return try {
        val cursor: Cursor? = query(uri, null, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 获取文件名
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Each column is read only if the provider returned it, so a missing column gives
                // null instead of an exception.
                val name = if (nameIndex >= 0) cursor.getString(nameIndex) else null

                // 获取文件类型
                val typeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                val type = if (typeIndex >= 0) cursor.getString(typeIndex) else null

                val info = MediaStoreImageInfo(name, type)
                cursor.close()
                info
            } else {
                cursor.close()
                null
            }
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun ContentResolver.getFileExtension(
    uri: Uri?,
    defualtExtension: String
): String {
    // A null uri returns the default before any query is made. For an image/png row the result is
    // ".png".
    return queryFileInfo(uri ?: return ".$defualtExtension")?.extension
        ?: ".$defualtExtension"
}
