/*
 * Grabs one video frame with MediaMetadataRetriever, writes it as a full-quality JPEG into the
 * video thumbnail directory, and returns that file's path plus the frame's width and height in a
 * MediaExtraInfo. Content-scheme strings are opened through the context, anything else as a path.
 * Streams, bitmap and retriever are released in the finally block on every path that reaches it,
 * and on a null frame or an IOException the info comes back unfilled.
 */
package com.luck.picture.app.eltalix.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.MediaExtraInfo
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.PictureFileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

//处理视频：
//获取视频一帧保存为 jpg，并记录其路径和宽高

suspend fun extractVideoInfo(context: Context?, url: String?): MediaExtraInfo {
    val info=MediaExtraInfo()
    var mStream: ByteArrayOutputStream? = null
    var fStream: FileOutputStream? = null
    var targetBitmap: Bitmap? = null
    val mmr = MediaMetadataRetriever()
    try {
        if (PictureMimeType.isContent(url)) {
            mmr.setDataSource(context, Uri.parse(url))
        } else {
            mmr.setDataSource(url)
        }
        //素材数据, 默认是第一帧
        targetBitmap = mmr.getFrameAtTime()
        // A null or recycled frame skips all writing, so the returned info has no thumbnail and no
        // size.
        if (targetBitmap != null && !targetBitmap.isRecycled) {
            mStream = ByteArrayOutputStream()
            // The whole JPEG is buffered in memory first and then written to the file in one call.
            targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mStream)
            val targetFile =
                File(PictureFileUtils.getVideoThumbnailDir(context), DateUtils.getCreateFileName("vid_") + "_frame1.jpg")
            fStream = FileOutputStream(targetFile)
            fStream.write(mStream.toByteArray())
            fStream.flush()
            info.setVideoThumbnail(targetFile.absolutePath)
            val width: Int = targetBitmap.width
            val height: Int = targetBitmap.height
            info.width = width
            info.height = height
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        PictureFileUtils.close(mStream)
        PictureFileUtils.close(fStream)
        // Width and height were already copied into info, so freeing the pixels here loses
        // nothing.
        if (targetBitmap != null && !targetBitmap.isRecycled) {
            targetBitmap.recycle()
        }
        // Release gets its own try so an IOException there cannot stop the info from being
        // returned.
        try {
            mmr.release()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return info
}
