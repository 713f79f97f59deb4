/*
 * Turns each media entry into a target path inside a lifecycle coroutine, running
 * SandboxTransformUtil().b on the IO dispatcher one file at a time in list order. Progress is a
 * running percentage across the summed file sizes, and onComplete fires per file with its source
 * path and the returned path.
 */
package com.luck.picture.app.eltalix.engine

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.utils.SandboxTransformUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.MediaFileFoTransform
import th.TimePickerDialog

class MediaSanboxFileEngine : UriToFileTransformEngine {
    override fun onUriToFileAsyncTransform(
        context: Context?,
        mediaList: MutableList<MediaFileFoTransform>,
        callback: TimePickerDialog?
    ) {
        val contextTarget = context
        // If the context is not a LifecycleOwner or the list is empty, nothing is launched and
        // onComplete is called once with two empty strings.
        if(contextTarget is LifecycleOwner && mediaList.isNotEmpty()){
            contextTarget.lifecycleScope.launch {
                // 总文件大小
                var totalFileSize: Long = 0
                mediaList.forEach {
                    totalFileSize+=it.fileSize
                }
                // 已经写入文件大小
                var wroteFileSize: Long = 0
                var lastProgress = 0
                val threadName = Thread.currentThread().name
                mediaList.forEach { mediaFile ->
                    val targetFilePath = withContext(Dispatchers.IO) {
                        SandboxTransformUtil().b(context, mediaFile.srcPath, mediaFile.mineType, "") {
                            if(totalFileSize>0) {
                                // Bytes from earlier files plus the lambda's value, over the
                                // total; for example, total 200, earlier 100 and value 30 give 65.
                                val progress = ((wroteFileSize + it) / totalFileSize.toDouble() * 100).toInt()
                                // Reports only after a jump of more than 5 points, so 6 is the
                                // first percentage sent.
                                if(progress - lastProgress > 5) {
                                    Log.d(
                                        "MediaSanboxFileEngine", "progress:{$progress}" +
                                                "parent-thread:{$threadName} thread:${Thread.currentThread().name}"
                                    )
                                    callback?.onProgress(mediaFile.srcPath,progress)
                                    lastProgress = progress
                                }
                            }
                        }
                    }
                    // Added after withContext returns, so the next file's progress starts from
                    // this file's full size.
                    wroteFileSize+=mediaFile.fileSize
                    callback?.onComplete(mediaFile.srcPath, targetFilePath)
                }
            }
        }else{
            callback?.onComplete("", "")
        }
    }
}
