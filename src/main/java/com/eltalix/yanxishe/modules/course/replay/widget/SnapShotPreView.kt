/*
 * Shows a snapshot bitmap with two actions that pass the stored CourseShareParam to
 * CourseShareManager. showSnapShot must run first: it stores the parameter and sets the image and
 * timestamp label, and both click handlers do nothing while the parameter is null. Each action
 * switches a landscape activity to portrait and builds the same exposure JSON. Only the share
 * action also hides the preview. hideWithAnimation slides the view out to the right and then marks
 * it GONE.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.common.ScreenUtils
import app.common.TimeFormatter
import app.view.ViewHelper
import com.eltalix.yanxishe.course.databinding.VideoSnapShotPreViewBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam
import org.json.JSONObject

/**
 * 简述：小窗模式下截图预览view
 */
class SnapShotPreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private var shareParam: CourseShareParam? = null
    private val binding: VideoSnapShotPreViewBinding =
        VideoSnapShotPreViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        binding.tvShareSnapshot.setOnClickListener {
            onShareClick(context, it)
        }

        binding.tvShareCurrentTimestamp.setOnClickListener {
            onSaveClick(context, it)
        }
    }

    private fun onShareClick(context: Context, view: View) {
        shareParam?.let {
            //分享时关闭预览
            visibility = View.GONE
            // Orientation is forced to portrait before sharing; setPortrait leaves a portrait
            // activity as it is.
            setPortrait()

            val exposeEventJson = JSONObject().apply {
                put("course_id", it.courseId)
                put("content_no", it.courseId)
                put("content_type", "课程")
            }
            CourseShareManager.getInstance().shareVideoAtTime(context, it, exposeEventJson)
        }
    }

    private fun onSaveClick(context: Context, view: View) {
        shareParam?.let {

            // Unlike onShareClick, the preview stays visible here.
            setPortrait()

            val exposeEventJson = JSONObject().apply {
                put("course_id", it.courseId)
                put("content_no", it.courseId)
                put("content_type", "课程")
            }
            CourseShareManager.getInstance().shareVideoProgress(context, it, exposeEventJson)
        }
    }

    fun hideWithAnimation() {
        // Returns early when the view is already gone or invisible, so no slide starts on a view
        // that is not shown.
        if (visibility != View.VISIBLE) {
            return
        }
        // Slides from its place to 100 dp to the right over 100 ms; only the end callback does
        // work, setting GONE once the slide finishes.
        val animation =
            TranslateAnimation(0f, ScreenUtils.getInstance().dpToPx(100).toFloat(), 0f, 0f).apply {
                duration = 100
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            }
        startAnimation(animation)
    }

    fun setPortrait() {
        // findActivity is called once for the check and again for the change; when it gives null,
        // the ?. skips the assignment.
        if (ViewHelper.isLandscape(WidgetBinder.findActivity(context))) {
            WidgetBinder.findActivity(context)?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun showSnapShot(bmp: Bitmap, courseShareParam: CourseShareParam) {
        this.shareParam = courseShareParam

        binding.ivSnapshot.setImageBitmap(bmp)
        // The label joins a fixed prefix with currentTimestamp formatted by
        // TimeFormatter.formatMinuteSecondMillis.
        binding.tvShareCurrentTimestamp.text =
            "分享当前点" + TimeFormatter.formatMinuteSecondMillis(courseShareParam.currentTimestamp)
    }
}
