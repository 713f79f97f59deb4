/*
 * A controller for a feed card's video: it keeps its control bar visible, offers no seeking, and
 * hands two taps to its host through callbacks. A tap on the inflated overlay runs onJump. A tap
 * on the mute icon runs toggleMute and sets the icon from the state it returns.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController

class TvCardVideoPlayController @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SupBasePlayController(context, attrs) {

    private var muteIcon: ImageView? = null

    /**
     * Must return the mute state after toggling; false shows the unmuted icon, and true or null
     * (callback unset) shows the mute icon.
     */
    var toggleMute: (() -> Boolean)? = null
    var onJump: (() -> Unit)? = null

    private fun onJumpClick(view: View) {
        onJump?.invoke()
    }

    private fun onMuteClick(view: View) {
        val isMute = toggleMute?.invoke()
        if (isMute == false) {
            muteIcon?.setImageResource(R.mipmap.ic_tv_card_video_no_mute_icon)
        }else{
            muteIcon?.setImageResource(R.mipmap.ic_tv_card_video_mute_icon)
        }
    }

    override fun onShowControls(show: Boolean) {
        super.onShowControls(show)
        // Applied after the base handling, so the bar stays visible whether controls are being
        // shown or hidden.
        controlBar.visibility = View.VISIBLE
    }

    override fun initViews() {
        super.initViews()
        // With attachToRoot true, inflate returns this controller itself, so taps anywhere that
        // the mute icon does not consume trigger onJump.
        LayoutInflater.from(mContext).inflate(R.layout.tv_card_video_play_controller, this, true)
                .setOnClickListener { onJumpClick(it) }
        muteIcon = findViewById(R.id.iv_mute)
        muteIcon?.setOnClickListener { onMuteClick(it) }

        // 可见
        controlBar.visibility = View.VISIBLE
    }

    override fun onReset() {
        super.onReset()
        // 可见
        controlBar.visibility = View.VISIBLE
    }

    /**
     * No seek bar, and isSeekEnabled returns false, so this controller offers no scrubbing.
     */
    override fun getSeekBar(): SeekBar? {
        return null
    }

    override fun isSeekEnabled(): Boolean {
        return false
    }



}
