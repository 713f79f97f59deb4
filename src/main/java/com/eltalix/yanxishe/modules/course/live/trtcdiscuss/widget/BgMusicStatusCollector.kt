/*
 * Turns each PlayBgMusicStatus emitted by the view model flow into the widget's look. A playing
 * status sets the playing label and image and starts the spin. Any other status sets the idle
 * label and image, puts the icon upright and stops the spin.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import kotlinx.coroutines.flow.FlowCollector

class BgMusicStatusCollector(private val view: BgMusicIconTextView) :
    FlowCollector<PlayBgMusicStatus> {
    override suspend fun emit(value: PlayBgMusicStatus) {
        onStatusChanged(value)
    }

    fun onStatusChanged(status: PlayBgMusicStatus) {
        if (status.isPlaying()) {
            view.binding.text.text = "音乐播放中"
            view.binding.icon.setImageResource(R.mipmap.ic_biglive_discuss_bg_misuc_playing_icon)
            view.startRotation()
        } else {
            view.binding.text.text = "背景音乐"
            // ObjectAnimator.cancel leaves the icon at whatever angle it reached, so the angle is
            // reset by hand.
            view.binding.icon.rotation = 0f
            view.binding.icon.setImageResource(R.mipmap.ic_biglive_discuss_bg_misuc_icon)
            view.stopRotation()
        }
    }
}
