package com.luck.picture.app.eltalix.crop

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.eltalix.debug.klog.EltaLixLog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

//获取某一帧
private fun saveFrames(
    context: Context,
    framesList: List<Long>?,
    filePath: String,
    saveDir: String
): ArrayList<String> {
    // Returns the paths of the JPEGs written, in the order of framesList; frames the retriever
    // cannot decode (null bitmap) are skipped, so the result can be shorter than the input.
    val list = ArrayList<String>()
    if (framesList.isNullOrEmpty()) {
        return list
    }
    // Declared outside the try so the finally block can release it even when setDataSource throws.
    var retriever: MediaMetadataRetriever? = null
    try {
        retriever = MediaMetadataRetriever()

        // Picks the data source by address form: content URIs go through the Context resolver,
        // http/https URLs use the header-map overload with no headers, and anything else is
        // treated as a local path.
        if (isContentUri(filePath)) {
            retriever.setDataSource(context, Uri.parse(filePath))
        } else if (Uri.parse(filePath).scheme?.let { it.equals("http", ignoreCase = true) || it.equals("https", ignoreCase = true) } == true) {
            retriever.setDataSource(filePath, emptyMap())
        } else {
            retriever.setDataSource(filePath)
        }
        framesList?.forEach {
            // Times are in microseconds; OPTION_CLOSEST_SYNC returns the nearest sync frame, so
            // the image may come from slightly before or after the requested time.
            val bugBitmap = retriever.getFrameAtTime(it, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if (null != bugBitmap) {
                val saveDirF = File(saveDir)
                saveDirF.mkdirs()
                // The name joins the current millisecond with the requested frame time, so the two
                // concurrent callers in videoSnap write different files for different frame times.
                val f =
                    File(saveDirF, "video_thumbnail_" + System.currentTimeMillis() + "_" + it + ".jpg")
                FileOutputStream(f).use { out ->
                    bugBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                list.add(f.path)
                // 释放 Bitmap
                if (!bugBitmap.isRecycled) {
                    // The bitmap is already compressed to disk, so its pixel memory is freed right
                    // away instead of waiting for garbage collection.
                    bugBitmap.recycle()
                }
                Log.d("VideoSnapResult", Thread.currentThread().name + "-->" + f.path)
            }
        }
    } catch (ex: Exception) {
        EltaLixLog.reportThrowableOnly("视频选帧", ex)
        EltaLixLog.reportError("视频选帧", "解析失败", "文件地址是--》${filePath}")
        ex.printStackTrace()
    } finally {
        retriever?.release()
    }
    return list
}

fun isContentUri(filePath: String?): Boolean {
    return filePath?.contains("content://") == true
}

/**
 * Reads the video's metadata, picks frame times from its duration, saves those frames as JPEGs in
 * two parallel halves, and returns the paths with the display aspect ratio; resultCode is 1 on
 * success and -1 with errorMsg on failure.
 */
suspend fun videoSnap(
    context: Context,
    filePath: String,
    saveDir: String,
    maxDuration: Long = 2 * 60 * 1000
): VideoSnapResult {
    val list = ArrayList<String>()
    var code = -1
    // 宽高比例
    var aspectRatio = 1f
    var errorMsg: String = ""
    val DEFAULT_FRAME_RATE: Long = 1000 * 10L//默认每10秒1帧
    var retrieverTmp: MediaMetadataRetriever? = null
    // The locals above are set inside this IO block and read after it returns; the early
    // return@withContext exits skip the code = 1 line, leaving code at -1.
    withContext(Dispatchers.IO) {
        try {
            val retriever = MediaMetadataRetriever()
            retrieverTmp = retriever
            if (isContentUri(filePath)) {
                retriever.setDataSource(context, Uri.parse(filePath))
            } else if (Uri.parse(filePath).scheme?.let { it.equals("http", ignoreCase = true) || it.equals("https", ignoreCase = true) } == true) {
                retriever.setDataSource(filePath, emptyMap())
            } else {
                retriever.setDataSource(filePath)
            }

            val hasVideo =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null
            //不是视频文件直接淘汰
            if (!hasVideo) {
                code = -1
                errorMsg = "不是视频文件"
                return@withContext
            }
            //获取视频时长
            //单位是：毫秒
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L
            //视频宽度
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toLongOrNull() ?: 0L
            //视频高度
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toLongOrNull() ?: 0L
            //视频旋转角度
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toIntOrNull() ?: 0
            if (duration == 0L || videoWidth == 0L || videoHeight == 0L) {
                code = -1
                errorMsg = if (duration == 0L) {
                    "视频解析失败（视频时长为0）"
                } else {
                    "视频解析失败（视频宽高为0）"
                }
                return@withContext
            } else {
                // Rotation 90 or 270 swaps the axes: a 1920x1080 stream rotated 90 gives 1080/1920
                // = 0.5625.
                aspectRatio = if (rotation == 90 || rotation == 270) {
                    videoHeight * 1f / videoWidth
                } else {
                    videoWidth * 1f / videoHeight
                }
                // 选帧个数规则
                var frameCount: Long
                var frameRate = DEFAULT_FRAME_RATE
                // Example with the default maxDuration: a 90000 ms video gives 9 frames at 10000
                // ms steps; a 30000 ms video gives 3, so the step becomes 6000 and the count 5.
                if (duration > maxDuration) {
                    //大于两分钟的视频
                    //最多取12帧
                    frameCount = 12
                } else {
                    //小于两分钟的视频
                    //最少取5帧
                    //按照10秒1帧截取的视频帧数
                    frameCount = duration / DEFAULT_FRAME_RATE
                    if (frameCount < 5) {
                        //不到5帧则保底取5帧
                        frameRate = duration / 5

                        frameCount = 5
                    }
                }
                // 选帧列表
                val frameAtTimeList = ArrayList<Long>()
                //开始截帧处理
                var time = 0L
                //根据时长与确定的帧数，来计算每一帧的时间
                while (time < duration && frameAtTimeList.size < frameCount) {
                    // Times are stored in microseconds for getFrameAtTime. Tracing 30000 ms: 0,
                    // 6000000, 12000000, 18000000, 24000000 microseconds.
                    frameAtTimeList.add(time * 1000)
                    time += frameRate
                }
                // Only videos within maxDuration also get the last frame, so 30000 ms ends with 6
                // entries; a 300000 ms video stops at 12 entries up to 110000 ms.
                if (duration <= maxDuration) {
                    frameAtTimeList.add(duration * 1000)
                }

                if (frameAtTimeList.isNotEmpty()) {
                    // The list is split at its middle: 6 entries give indexes 0 to 2 and 3 to 5.
                    // With a single entry the index is 0, so fun1 takes the whole list and fun2 an
                    // empty one.
                    val middleTimeIndex = frameAtTimeList.size / 2
                    val fun1: Deferred<ArrayList<String>> = async(Dispatchers.IO) {
                        var list = if (middleTimeIndex > 0 && middleTimeIndex < frameAtTimeList.size) {
                            frameAtTimeList.subList(0, middleTimeIndex)
                        } else frameAtTimeList
                        // Each half calls saveFrames, which opens its own MediaMetadataRetriever,
                        // so the two coroutines do not share the one opened here.
                        saveFrames(
                            context,
                            list,
                            filePath,
                            saveDir,
                        )
                    }
                    val fun2: Deferred<ArrayList<String>> = async(Dispatchers.IO) {
                        var list: List<Long> = if (middleTimeIndex > 0 && middleTimeIndex < frameAtTimeList.size) {
                            frameAtTimeList.subList(middleTimeIndex, frameAtTimeList.size)
                        } else emptyList()
                        saveFrames(
                            context,
                            list,
                            filePath,
                            saveDir,
                        )
                    }

                    val result1 = fun1.await()
                    val result2 = fun2.await()
                    // Awaiting fun1 before fun2 keeps the first half's paths ahead of the
                    // second's, preserving time order.
                    list.addAll(result1)
                    list.addAll(result2)

                }
            }
            code = 1
        } catch (e: Exception) {
            e.printStackTrace()
            code = -1
            errorMsg= "视频解析失败${e.message}"
            EltaLixLog.reportThrowableOnly("视频选帧",e)
            EltaLixLog.reportError("视频选帧", "解析失败", "文件地址是--》${filePath}")
        } finally {
            // Releases only the metadata retriever; the frame-saving coroutines have already
            // finished, since both were awaited above.
            retrieverTmp?.release()
        }
    }
    return VideoSnapResult(
        resultCode = code,
        list = list,
        aspectRatio = aspectRatio,
        errorMsg = errorMsg,
    )
}
