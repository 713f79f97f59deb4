/*
 * Describes one TV card's video and links, keeps its playback position, and gives the video URL
 * decrypted with the user's key.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import android.text.TextUtils
import com.eltalix.yanxishe.tools.AesUtil
import user.UserManager
import java.io.Serializable

data class HomeTvCardData(
    val course_id: String? = null,
    val video_id: String? = null,
    val cover_img: String? = null,
    val video_url: String? = null,
    val teacher_cover_img: String? = null,
    val title: String? = null,
    val bottom_desc: String? = null,
    val bottom_sub_desc: String? = null,
    val jump_url: String? = null,
    val bottom_jump_url: String? = null,
    val button_text: String? = null,
    val start_play_second: Long = 0L
) : Serializable {
    /**
     * 当前的播放进度
     */
    private var _currentProgress: Long = 0L
    var currentProgress: Long
        get() {
            // Zero means no progress has been recorded, so playback falls back to
            // start_play_second; with 0 stored and a start of 30, this reads 30.
            return if (_currentProgress == 0L) start_play_second else _currentProgress
        }
        set(value) {
            _currentProgress = value
        }

    val decryptVideoUrl: String
        get() {
            // A null or empty URL returns an empty string without calling the decryption.
            return if (TextUtils.isEmpty(video_url)) "" else AesUtil.decrypt(video_url, UserManager.instance.key)
        }
}
