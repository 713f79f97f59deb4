/*
 * Downloads an audio URL on an RxJava IO thread into a cache file under StoragePaths.cacheDir,
 * named from FileMd5Utils's string for that URL; cacheAudio returns at once.
 */
package com.eltalix.yanxishe.tools

import android.text.TextUtils
import app.common.FileMd5Utils
import app.common.StoragePaths
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

object AudioCacheHelper {

    private fun downloadAudio(resPath: String) {
        val resPathMd5Str = FileMd5Utils.getInstance().encrypt(resPath)

        if (TextUtils.isEmpty(resPathMd5Str)) {
            return
        }

        val localCacheFilePath = buildAudioPath(resPathMd5Str)
        // A missing or zero-length file counts as uncached, so an empty file is downloaded again.
        val needDownload = File(localCacheFilePath).let {
            !it.exists() || it.length() == 0L
        }
        if (needDownload) {
            FileDownloader.downloadFile(resPath, localCacheFilePath)
        }
    }

    private fun buildAudioPath(resPathMd5Str: String): String =
        "${StoragePaths.cacheDir}/audioCache/discuss_room_${resPathMd5Str}.mp3"

    fun cacheAudio(audioUrl: String) {
        // The caller's thread only schedules the work; downloadAudio runs later on a
        // Schedulers.io() thread.
        Observable.fromCallable {
            downloadAudio(audioUrl)
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
