/*
 * Reads a frame or the duration of a video with MediaMetadataRetriever. The data source depends on
 * the string's form: content URIs go through the app context, other strings are passed straight to
 * setDataSource, and for frames any http-style URL uses the headers overload. Each call creates
 * its own retriever and releases it in finally. Failures are logged and become null or 0.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.common.AppContextHolder
import java.io.IOException

fun getVideoFrame(videoUrl: String?): Bitmap? {
    // Zero makes getVideoFrameAtTime use the retriever's default frame.
    return getVideoFrameAtTime(videoUrl, 0)
}


fun getVideoFrameAtTime(videoUrl: String?, timeInMs: Long): Bitmap? {
    var retriever: MediaMetadataRetriever? = null
    return try {
        retriever = MediaMetadataRetriever()
        when {
            isContentUri(videoUrl) -> {
                // content:// URI 处理
                retriever.setDataSource(AppContextHolder.getInstance().getContext(), Uri.parse(videoUrl))
            }

            // Any scheme starting with http, so https too, counts as remote.
            Uri.parse(videoUrl).scheme?.startsWith("http", ignoreCase = true) == true -> {
                // 远程URL - 空的setDataSource用于HTTP头
                retriever.setDataSource(videoUrl, emptyMap<String, String>())
            }

            else -> {
                // 本地文件路径
                retriever.setDataSource(videoUrl)
            }
        }

        // 获取指定时间或默认时间的视频帧
        if (timeInMs > 0) {
            // Milliseconds become microseconds, so 2500 ms is 2,500,000 µs. The nearest sync frame
            // is returned rather than the exact one.
            retriever.getFrameAtTime(
                timeInMs * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
        } else {
            retriever.getFrameAtTime()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        retriever?.let {
            try {
                // Release can throw IOException; only that type is caught here.
                it.release()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}


fun getVideoDuration(videoUrl: String?): Int {
    var retriever: MediaMetadataRetriever? = null
    return try {
        retriever = MediaMetadataRetriever()

        // 判断是否为 content:// URI
        if (isContentUri(videoUrl)) {
            // content:// URI 处理
            retriever.setDataSource(AppContextHolder.getInstance().getContext(), Uri.parse(videoUrl))
        } else {
            retriever.setDataSource(videoUrl) // 自动处理本地路径和远程 URL
        }

        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Duration metadata is in milliseconds and integer division truncates, so 5999 ms gives 5.
        // A missing value fails at !! and the catch returns 0.
        duration!!.toInt() / 1000
    } catch (e: Exception) {
        e.printStackTrace()
        0
    } finally {
        retriever?.let {
            try {
                it.release()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * 检测是否为content:// URI
 */
fun isContentUri(uriString: String?): Boolean {
    // Null counts as false, and the prefix check is case-sensitive.
    return uriString?.startsWith("content://") ?: false
}
