/*
 * Extracts one frame as a Bitmap from a local path, a content Uri or an http(s) link, and picks
 * the MediaMetadataRetriever data source from the path's form. Any error returns null, and once a
 * retriever has been created it is released on every path.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.eltalix.astonmartin.ApplicationContextHolder

import java.io.IOException

/**
 * 获取媒体文件的第一帧图片
 * @see [getFrameAtTime]
 */
fun getFirstFrame(mediaPath: String?): Bitmap? {
    return getFrameAtTime(mediaPath, 0)
}

/**
 * 获取具体某一帧的图片
 * @param mediaPath 媒体文件本地路径、content uri 或在线 http 链接
 * @param frameAtTimeMs 某一帧的位置，单位为毫秒
 */
fun getFrameAtTime(mediaPath: String?, frameAtTimeMs: Long): Bitmap? {
    val retriever = try {
        MediaMetadataRetriever()
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

    return try {
        // content uri 需要通过 Context 设置数据源
        if (mediaPath.isContentUri()) {
            retriever.setDataSource(
                ApplicationContextHolder.getInstance().application,
                Uri.parse(mediaPath)
            )
        } else {
            // The case-insensitive startsWith matches both http and https. A null scheme, as with
            // a plain file path, counts as local.
            val isOnlineUrl = Uri.parse(mediaPath).scheme?.startsWith("http", true) ?: false
            if (isOnlineUrl) {
                retriever.setDataSource(mediaPath, emptyMap())
            } else {
                retriever.setDataSource(mediaPath)
            }
        }

        // The retriever takes microseconds, so 1500 ms becomes 1500000. OPTION_CLOSEST_SYNC
        // returns the nearest sync frame, not an exact one, and zero or a negative value uses the
        // retriever's default frame.
        val bitmap = if (frameAtTimeMs > 0) {
            retriever.getFrameAtTime(
                frameAtTimeMs * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
        } else {
            retriever.frameAtTime
        }

        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        try {
            retriever.release()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun String?.isContentUri(): Boolean {
    this ?: return false
    return contains("content://")
}
