/*
 * A Lottie view used as a microphone level indicator. It starts muted and shows a static mute
 * image read from XML attributes. setMuteState(false) loads the Lottie asset named in the
 * attributes, set to repeat forever. setVolumeLevel then plays it up to a progress limit
 * proportional to the volume. resetAnimation returns it to the first frame. Level updates are
 * ignored while muted or while the view is not attached to a window.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.yanxishe.discussroom.R

/**
 * 用户音量提示动画view
 */
@StabilityInferred(parameters = 0)
class UserVolumePromptView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    private var volume = 0             // 音量值

    private var muted = true            // 静音状态
    private var lottieAsset: String? = null   // lottie文件名
    private var muteImageRes: Int = 0         // 静音的图标

    init {
        loadAttributes(context, attrs)
        setImageResource(muteImageRes)
    }

    /**
     * 读取自定义属性：静音图标和lottie文件名
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Both values come from the Microphone_State_View styleable. The mute image falls back to
        // a default drawable, and the asset name is null when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Microphone_State_View)
        try {
            muteImageRes = typedArray.getResourceId(
                R.styleable.Microphone_State_View_mute_image_resource,
                R.drawable.svg_discuss_room_v2_ic_microphone_mute_icon
            )
            lottieAsset = typedArray.getString(R.styleable.Microphone_State_View_microphone_lottie_assets_name)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling in finally returns the TypedArray even if reading fails.
            typedArray.recycle()
        }
    }

    fun resetAnimation() {
        // Does nothing while muted, where the static image is shown and the animation is already
        // cancelled.
        if (!muted) {
            progress = 0f
            cancelAnimation()
        }
    }

    fun setVolumeLevel(volume: Int) {
        if (muted) {
            return
        }
        if (!isAttachedToWindow) {
            return
        }

        // 手机音量在0~100极小值和极大值
        var v = volume
        if (v < 0) {
            v = 0
        }
        if (v > 100) {
            v = 100
        }

        // Example: a volume of 150 is clamped to 100, giving a max progress of 0.5. A volume of 40
        // gives 0.2, so the loop plays only the first fifth of the animation.
        this.volume = v

        // 按音量等级设置 maxProgress
        setMaxProgress(v / 100f * 0.5f)
        speed = 0.5f

        playAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * 更新静音状态
     */
    fun setMuteState(mute: Boolean) {
        // Repeated calls with the same state return early, so the asset is not reloaded and the
        // progress not reset.
        if (mute == muted) {
            return
        }

        this.muted = mute

        if (mute) {
            setImageResource(muteImageRes)
            cancelAnimation()
        } else {
            setImageResource(0)
            lottieAsset?.let {
                if (it.isNotEmpty()) {
                    setAnimation(lottieAsset)
                    progress = 0f
                    // With infinite repeat, playAnimation loops up to the current max progress
                    // until resetAnimation or a mute cancels it.
                    repeatCount = ValueAnimator.INFINITE
                }
            }
        }
    }
}
