/*
 * Extracts video frames into a thumbnail cache, publishes the snapshot result as a state flow,
 * builds blurred backdrops for crop previews and saves cropped bitmaps as JPEGs in a crop cache.
 * loadImgsFromVideo sets the shared aspect ratio that getBitmap later copies into each CropState,
 * so it should run first. Both caches are cleaned on each load and when the view model is cleared.
 */
package com.luck.picture.app.eltalix.crop

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.bugatti.blur.Blur
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.common.AppContextHolder
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropImageViewModel : ViewModel() {

    // <editor-fold defaultstate="collapsed" desc="状态定义">
    private val _state = MutableStateFlow(VideoSnapResult())
    val state = _state.asStateFlow()
    /**
     * Shared between loadImgsFromVideo and getBitmap; a requested value of 0f means the ratio
     * reported by the video snapshot is used instead.
     */
    private var aspectRatio = 1f
    private val thumbCacheDir =
        "${AppContextHolder.getInstance().getContext().externalCacheDir?.path}/videothumbnail/cache"
    private val cropCacheDir =
        "${AppContextHolder.getInstance().getContext().externalCacheDir?.path}/videothumbnail/cropcache"
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="框架方法">
    // 生命周期结束 清理缓存
    override fun onCleared() {
        super.onCleared()
        clearCache()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="功能方法">

    /**
     * 清理缓存：缩略图目录全部删除，裁剪目录只删除两天前的文件
     */
    private fun clearCache() {
        try {
            val dir = File(thumbCacheDir)
            if (dir.exists() && dir.isDirectory) {
                val files = dir.listFiles()
                if (!files.isNullOrEmpty()) {
                    files.forEach {
                        it.delete()
                    }
                }
            }
            val dir2 = File(cropCacheDir)
            if (dir2.exists() && dir2.isDirectory) {
                // Unlike the thumbnail directory, only crop files older than two days are removed,
                // so recently saved crops survive.
                val files = dir2.listFiles(StaleFileFilter())
                if (!files.isNullOrEmpty()) {
                    files.forEach {
                        it.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class StaleFileFilter : FileFilter {
        override fun accept(pathname: File?): Boolean {
            // The window is 2*24*60*60*1000 = 172,800,000 ms, which fits in an Int; a file
            // modified three days ago is accepted for deletion.
            return pathname != null && pathname.lastModified() < System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap, activity: Activity): String {
        val dir = File(cropCacheDir)
        dir.mkdirs()
        // The millisecond timestamp makes each saved crop a new file rather than overwriting the
        // previous one.
        val file = File(dir, "video_crop_thumbnail_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return file.path
    }

    /**
     * 加载并应用模糊效果到靠底部的图片
     */
    suspend fun getBitmap(imgUrl: Any?, context: Context): CropState? {
        if (imgUrl == null) return null
        // 初始化 Coil (假设你已经有 ImageLoader 配置)
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(imgUrl)
            .allowHardware(false)
            .build()

        val result = (loader.execute(request) as? SuccessResult)?.drawable
        // Returns null when the request fails or the drawable is not a BitmapDrawable.
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: return null

        // Apply blur in background
        val blurBitmap = withContext(Dispatchers.IO) {
            // Scale down for performance then blur
            val smallBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * 0.1f).toInt(),
                (bitmap.height * 0.1f).toInt(),
                false
            )
            Blur.blur(context, smallBitmap, 25)
        }
        return CropState(
            bitmap = bitmap,
            blurBitmap = blurBitmap!!,
            aspectRatio = aspectRatio
        )
    }


    /**
     * 从视频中截取图片并更新状态
     */
    suspend fun loadImgsFromVideo(context: Context, filePath: String, aspectRatio: Float) {
        clearCache()
        this.aspectRatio = aspectRatio
        // The launch returns at once, so callers must collect state to see the result rather than
        // await this call.
        viewModelScope.launch {
            val result = videoSnap(context, filePath, thumbCacheDir)
            // Only on resultCode 1 with a requested ratio of 0f is the video's own ratio adopted;
            // otherwise the value set above stays.
            if (result.resultCode == 1) {
                this@CropImageViewModel.aspectRatio =
                    if (aspectRatio == 0f) result.aspectRatio else aspectRatio
            }
            _state.emit(result)
        }
    }

    fun saveBitmap(resultBitmap: Bitmap?, activity: Activity): String {
        // A null bitmap yields an empty string instead of a file path.
        return if (resultBitmap != null) {
            saveBitmapToFile(resultBitmap, activity)
        } else {
            ""
        }
    }


    // </editor-fold>

}
