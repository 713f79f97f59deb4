/*
 * Shows a camera toggle with an icon and a label for the current state. A click does not flip the
 * state directly; it passes the proposed new state to the listener, and the button changes only if
 * the listener returns true. With no listener set, clicks change nothing. Outside code can call
 * updateCameraState to match the button to the real camera state.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2WidgetCameraButtonBinding

/**
 * 直播间开启／关闭摄像头按钮
 */
@StabilityInferred(parameters = 0)
class DiscussRoomV2CameraButton @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Starts as true, and init draws this state before any listener is set.
     */
    private var cameraOn = true

    private var clickListener: ((Boolean) -> Boolean)? = null

    private var lastUpdate = System.currentTimeMillis()

    private val binding =
        DiscussRoomV2WidgetCameraButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        updateCameraState(cameraOn)
        binding.root.setOnClickListener {
            onButtonClick()
        }
    }

    /**
     * Example: when cameraOn is true, false is passed to the listener. Only if it returns true
     * does the button switch to the off icon and label.
     */
    private fun onButtonClick() {
        val newState = !cameraOn
        // 仅在监听器返回 true 时切换状态
        val result = clickListener?.invoke(newState) ?: false
        if (result) {
            updateCameraState(newState)
        }
    }

    /**
     * Also used by callers to sync the button, so it changes the display without calling the
     * listener.
     */
    fun updateCameraState(cameraOn: Boolean) {
        this.cameraOn = cameraOn
        lastUpdate = System.currentTimeMillis()

        binding.icon.setImageResource(
            if (cameraOn) R.drawable.svg_discuss_room_v2_ic_camera_mute_icon
            else R.drawable.svg_discuss_room_v2_ic_camera_icon
        )
        binding.state.text = if (cameraOn) "开启视频" else "关闭视频"
    }

    /**
     * Passing null makes every later click a no-op.
     */
    fun setCameraButtonClickListener(listener: ((Boolean) -> Boolean)?) {
        this.clickListener = listener
    }
}
