/*
 * Caches audio files in the background. Each URL maps to a file named by its MD5 under the cache
 * root, and the download runs only when that file is missing or empty.
 */
package com.eltalix.yanxishe.tools

import android.text.TextUtils
import com.eltalix.astonmartin.EncryptUtil
import com.eltalix.astonmartin.StorageCommon
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 *
 * desc:下载音频文件
 */

object RobotSourseUtil {

    fun cacheAudio(audioUrl: String) {
        // Runs fire-and-forget on the IO scheduler, so the caller gets no result or completion
        // signal.
        Observable.fromCallable { downloadIfMissing(audioUrl) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun downloadIfMissing(audioUrl: String) {
        val urlMd5Value = EncryptUtil.getInstance().md5OfString(audioUrl)
        if (TextUtils.isEmpty(urlMd5Value)) {
            return
        }
        val localFullPath = getLocalAudioPath(urlMd5Value)
        val localFile = File(localFullPath)
        if (!(localFile.exists() && localFile.length() > 0)) {
            FileDownLoadUtils.downloadFile(audioUrl, localFullPath)
        }
    }

    private fun getLocalAudioPath(urlMd5Value: String): String {
        return "${StorageCommon.CACHE_ROOT_PATH}" +
                "/audioCache/discuss_room_$urlMd5Value.mp3"
    }
}
